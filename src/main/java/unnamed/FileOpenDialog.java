/*
 * Browses the device file system in a selectable list and either enters the chosen directory or
 * hands the chosen document to the MIDlet to open. The list starts from a virtual top level that
 * offers two labelled entries. Paths are kept in a virtual form rooted at "fs/MyStuff/", and
 * resolvePath maps a leading entry label onto a system-property location before any FileConnection
 * is opened. Selections come through commandAction or an ActionCommand and reach doSelect,
 * goToParent or showDocumentInfo, which update currentDirectory and call refreshList. refreshList
 * rebuilds the entries and swaps between the exit and back commands. Document details are loaded
 * by a reused LoadDocumentJob that is handed to the document library.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Built as an IMPLICIT list titled from the application title string, and registered as its own
 * command listener once populate has added its commands.
 */
public final class FileOpenDialog extends List implements CommandListener {

	/**
	 * Display labels for the two top-level entries; they also serve as the first path component
	 * after "fs/MyStuff/" that resolvePath and isMmcPath replace with a system-property location.
	 */
	private String myStuffLabel = MSViewerMIDlet.getString("label.my_stuff");
	private String mmcLabel = MSViewerMIDlet.getString("label.mmc");
	
	/**
	 * Track whether exitCommand or backCommand is currently on the list, so refreshList adds or
	 * removes each only once as the user moves between the top level and deeper directories.
	 */
	private boolean exitAdded = false;
	private boolean backAdded = false;
	
	/**
	 * Virtual path being shown: "fs/MyStuff/" is the top level with the two labelled entries, an
	 * empty string lists file system roots, and any other value is resolved and listed through a
	 * FileConnection; restoreLastDirectory may leave it null when there are no roots.
	 */
	public String currentDirectory ;
	
	/**
	 * Icons are static and loaded only while still null, so each new dialog from getInstance
	 * reuses images loaded by an earlier one; a null icon means its load failed or has not run
	 * yet.
	 */
	public static Image directoryIcon = null;
	public static Image excelIcon = null;
	public static Image wordIcon = null;
	
	/***
	 * We only show the drive and the MMC card.
	 */
	public static Image driveIcon = null;
	public static Image mmcIcon = null;
	public static Image noMmcIcon = null;

	/**
	 * Declared before exitCommand so that it is already assigned when that field initializer
	 * passes it; field initializers run in textual order.
	 */
	public FileOpenDialog self = this;
	
	/**
	 * Attached only at the top level, where BACK leaves the application; refreshList swaps it with
	 * backCommand.
	 */
	public Command exitCommand = new ActionCommand(
			MSViewerMIDlet.getString("exit.label"),
			Command.BACK, 0, self) {	
		public void execute() {
			MSViewerMIDlet.exitApplication();
		}
	};
	
	public ActionCommand helpCommand;	
	
	/**
	 * Attached below the top level, where BACK moves to the parent directory through goToParent.
	 */
	public Command backCommand = new ActionCommand(
			MSViewerMIDlet.getString("back.label"),
			Command.BACK, 0) {
		public void execute() {
			goToParent();
		}
	};	

	
	/**
	 * One job instance is reused for every document-info request; showDocumentInfo sets its
	 * fileName and starts it again.
	 */
	public LoadDocumentJob loadDocumentJob = new LoadDocumentJob();
	
	// Nested class LoadDocumentJob
	private final class LoadDocumentJob extends BackgroundJob {
		public String fileName;
		/**
		 * Volatile and set under the job's lock by cancel, so a cancel from another thread is seen
		 * by the check that follows the load.
		 */
		public volatile boolean cancelled;
	
		public LoadDocumentJob () {
			System.out.println("Konstruktor loadDocumentPropertiesJob");
			cancelled = false;
		}
		
		public final boolean isCancellable() {
			return true;
		}
	
		/**
		 * Resolves the current selection afresh and loads the document. Unless the job was
		 * cancelled meanwhile, it shows the document in the info form whose parent is the main
		 * screen; a cancelled load returns to this dialog instead.
		 */
		public final void doJob() {
			// Overwrites any fileName set by showDocumentInfo with the resolved path of the
			// current selection, so the loaded file follows the selection at run time.
			fileName = resolveFor(FileOpenDialog.this,
			FileOpenDialog.this.getSelectedFile());
			// Clearing the flag here drops a cancel left over from an earlier run of this reused
			// job.
			synchronized(this) {
				cancelled = false;
			}
			System.out.println("File name is now " + fileName);
			
			// A null name or a directory brings this list back to the display with its first entry
			// selected.
			if (fileName == null
				|| FileOpenDialog.this.isDirectory(fileName, false)) {
				System.out.println("Postavka FileOpenDialoga u LoadDocumentPorpertiesJob klasi");
				MSViewerMIDlet.getDisplay().setCurrent(FileOpenDialog.this.self);
				FileOpenDialog.this.setSelectedIndex(0, true);
			}
			try {
				Document doc;					
				// A null document ends the job without changing the display.
				if ((doc = Document.load(fileName)) == null) {
					return;
				}
				
				if (!cancelled) {		
					DocumentView2 infoForm = MSViewerMIDlet.getDocumentInfoForm();
					infoForm.parentScreen = MSViewerMIDlet.getMainScreen();
					infoForm.setDocument(doc);
					MSViewerMIDlet.getDisplay().setCurrent(infoForm);
				} else {
					MSViewerMIDlet.getDisplay().setCurrent(FileOpenDialog.this.self);
				}
			} catch (Throwable exception) {
				// Any failure, including errors, is reported with the timeout from the
				// "errormsg.timeout" setting and returns to the main screen.
				MSViewerMIDlet.showAlert(
						"fileLoadError.msg",
						"LoadDocPropertiesJob.doJob()",
						exception, AlertType.ERROR,
						MSViewerMIDlet.getInt(
								"errormsg.timeout" ),
						MSViewerMIDlet.getMainScreen());
			};
		}
	
		public final synchronized void cancel() {
			cancelled = true;
		}
	}
	
	public FileOpenDialog() {
		super(MSViewerMIDlet.getString("application.title"),
				Choice.IMPLICIT);
		// Starts at the virtual top level; populate may replace it through restoreLastDirectory.
		currentDirectory = "fs/MyStuff/";
		System.out.println("Constructor FileOpenDialog() and directory is " + currentDirectory);
		
		// Each icon is loaded once per class: the first three come from resource names held in
		// strings, the others from fixed resource paths, and a failed load leaves the icon null.
		if (directoryIcon == null) {
			directoryIcon = loadImage("directoryImage");
		}
		
		if (wordIcon == null) {
			wordIcon = loadImage("wordFileImage");
		}
		
		if (excelIcon == null) {
			excelIcon = loadImage("excelFileImage");
		}
		
		if (driveIcon == null) {
			try {
				driveIcon = Image.createImage("/driveicon.png");
			} catch (java.io.IOException ex) {
				ex.printStackTrace();
			}
		}
		
		if (noMmcIcon == null) {
			try {
				noMmcIcon
						= Image.createImage("/no_mmccard_icon.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (mmcIcon == null) {
			try {
				mmcIcon = Image.createImage("/mmccardicon.png");
			} catch (java.io.IOException ex) {
				ex.printStackTrace();
			}
		}
		// Failures while adding commands or listing are printed, and the dialog is still built,
		// possibly with an empty list.
		try {		
			this.populate();
		} catch (Exception e) {
			System.out.println("Izuzetak u metodi populate u konstr. FileOpenDialog");
			e.printStackTrace();
		}
		System.out.println("Selection in FileOpenDialog on first index");
	}
	
	/**
	 * Returns a fresh dialog on each call rather than a shared one; icons stay shared through the
	 * static fields.
	 */
	public static final FileOpenDialog getInstance() {
		System.out.println("GET_INSTANCE in auxilary FileOpenDialog");
		return new FileOpenDialog();
	}

	/**
	 * Looks up the resource path under key and, after logging any failure, returns null, so
	 * callers must accept a missing icon; List.append accepts a null image.
	 */
	public final Image loadImage(String key) {
		try {
			return Image.createImage(MSViewerMIDlet.getString(key));
		} catch (Throwable ex) {
			MSViewerMIDlet.logException("FileOpenDialog.loadImage("
					+ MSViewerMIDlet.getString(key) + ") ", ex);
			return null;
		}
	}
	
	/**
	 * Adds the item commands with priorities one to five, then picks the starting directory and
	 * fills the list. The listener is set only after the list is filled, and any Throwable is
	 * printed rather than rethrown.
	 */
	public final void populate() throws Exception {
		try {
			System.out.println("Method populate() in FileOpenDialog ");

			addCommand(new ActionCommand(MSViewerMIDlet.getString("select.label"),
					Command.ITEM, 1) {
				public void execute() {
					FileOpenDialog.this.doSelect();
				}				
			});
			
			addCommand(new ActionCommand(
					MSViewerMIDlet.getString("documentInfo.label"),
					Command.ITEM, 2) {
				public void execute() {
					FileOpenDialog.this.showDocumentInfo();
				}
			});
			
			helpCommand = new ActionCommand(MSViewerMIDlet.getString("help.label"), Command.ITEM, 3) {
				public void execute() {
						System.out.println("performAction ");
					    openHelp();
				   	}
				};
				
			addCommand(helpCommand);

			addCommand(new ActionCommand(MSViewerMIDlet.getString("about.label"),
					Command.ITEM, 4) {
				public void execute() {
				    showAbout();
					}
				});

			addCommand(new ActionCommand(MSViewerMIDlet.getString("exit.label"),
					Command.ITEM, 5, self) {
				public void execute() {						
					MSViewerMIDlet.exitApplication();
				}
			});
			
			// Order matters here, because refreshList reads the currentDirectory that
			// restoreLastDirectory sets.
			restoreLastDirectory();
			refreshList();
			
			this.setCommandListener(this);
		}
		catch (Throwable e) {
			System.out.println("HI Fehler");
			e.printStackTrace();
		}
	}	
	
	/**
	 * Picks the starting directory: the "lastDirectory" string if it names an existing path, else
	 * "fs/MyStuff/" if it exists, else the first file system root, or null when there are none.
	 */
	public final void restoreLastDirectory() {
		
		String lastDirectory = MSViewerMIDlet
					.getString("lastDirectory");
		System.out.println("lastDirectory is " + lastDirectory);
		if (lastDirectory != null && lastDirectory.length() != 0
					&& checkDirectory(lastDirectory, false)) {	
			currentDirectory = lastDirectory;
			System.out.println("In last directory, trenutni direktorijum je " + 
							   currentDirectory);
			return;
		}
		
		// while there is another root, try to set up current directory
		String fallback = null;
		// The check inside the loop does not depend on root, so the first pass either returns with
		// "fs/MyStuff/" or every pass fails alike; the loop otherwise only records the first root
		// as fallback.
		for (Enumeration en = FileSystemRegistry.listRoots(); en
				.hasMoreElements();) {
			String root = (String) en.nextElement();
			System.out.println("root is now " + root);
			if (fallback == null) {
				fallback = root;
				System.out.println("fallback is now " + fallback);
			}
			
			String docsDir = "fs/MyStuff/";
			if (checkDirectory(docsDir, false)) {
				if (checkDirectory(docsDir, false)) {
					currentDirectory = docsDir;
					System.out.println("If exists docsDir " + currentDirectory);
					return;
				}
				else {	
					System.out.println("Give up and stay in root directory ");
					currentDirectory = docsDir;
				}
			}
		} // for
		
		currentDirectory = fallback;
		System.out.println("end of loop while(en.hasMoreElements()) current directory is " 
						   + currentDirectory);
	}
	
	/**
	 * Opens a file URL for the resolved path. With create false it reports whether the path
	 * exists; with create true it makes the directory when missing and reports true. Any Throwable
	 * is logged and yields false.
	 */
	public final boolean checkDirectory(String path, boolean create) {
		try {
			FileConnection f = (FileConnection)Connector.open("file:///" 
											+ this.resolvePath(path));			
			System.out.println("Exists() method of FileOpenDialog and directory name is " + path);
			if (!create) {
				System.out.println("Postoji direktorijum");
				boolean exists = f.exists();
				f.close();
				return exists;
			} else {
				System.out.println("Ne postoji direktorijum i kreiraj ga ");
				if (!f.exists()) {
					f.mkdir();
				}
				f.close();
				return true;
			}
		} catch (Throwable e) {
			MSViewerMIDlet.logException("FileOpenDialog.exists() - ", e);
		}
		return false;
	}	
	
	/**
	 * Cuts currentDirectory back to the slash before its last component and keeps that slash. For
	 * example, "fs/MyStuff/docs/" skips its final '/', scans back to the '/' after "MyStuff", and
	 * yields "fs/MyStuff/". An empty path, or one with no other slash, yields the empty string,
	 * which later means the roots listing.
	 */
	public final String getParentDirectory() {
		int pos;
		if ((pos = currentDirectory.length() - 1) < 0) {
			return ""; 
		}
		
		if (currentDirectory.charAt(pos) == '/') {
			pos--;
		}
		
		for (;pos>=0 && currentDirectory.charAt(pos) != '/'; pos--) {}

		if (pos < 0) {
			return ""; 
		}
		
		// Copies characters zero through pos, the same as a substring that ends just after the
		// found slash.
		StringBuffer result = new StringBuffer();
		for (int i=0; i<=pos; i++) {	
			result.append(currentDirectory.charAt(i));
		}
		return result.toString();
	}

	/**
	 * Builds the full virtual path of the highlighted entry. With nothing selected it is
	 * currentDirectory, and ".." gives the parent. Otherwise the entry name is joined to
	 * currentDirectory with one slash, or taken alone when currentDirectory is empty.
	 */
	public final String getSelectedFile() {
		int nSel;
		if ((nSel = this.getSelectedIndex()) < 0) {
			System.out.println("Selected je < 0");
			return currentDirectory;
		}
		String selected = this.getString(nSel);
		System.out.println("Method getSelectedFile() of class FileOpenDialog and chosen is " + selected);
		
		if (selected.equals("..")) { 
			System.out.println("One directory up");
			return getParentDirectory();
		}
		// At the top level, selecting the first entry gives "fs/MyStuff/" followed by the first
		// label and a slash, which resolvePath then maps onto its system property.
		if (currentDirectory.endsWith("/")) {
			System.out.println("It is returned currenDirectory + selection " + currentDirectory + selected);
			return currentDirectory + selected;
		} else if (currentDirectory.length() == 0) {
			System.out.println("it is returned selection" + selected);
			return selected;
		} else {
			System.out.println("it is returned currentDirectory/selection " 
							   + currentDirectory + "/" + selected);
			return currentDirectory + "/" + selected;
		}

	}
	
	/**
	 * Runs ActionCommand instances directly, while any other command falls through to the type
	 * check; a Throwable from execute is logged and swallowed so the list stays usable.
	 */
	public final void commandAction(Command c, Displayable s) {
		// A ClassCastException, whether from the cast or raised inside execute, is caught silently
		// and leads to the SCREEN check below.
		try {
			((ActionCommand) c).execute();
			return;
		} catch (ClassCastException ex) {
		} catch (Throwable t) {
			MSViewerMIDlet.logTrace("command ["
					+ c.toString() + "]");
			MSViewerMIDlet.logException("caught ", t);
			return;
		}	
		
		// Implicit selection in the list arrives as List.SELECT_COMMAND, a SCREEN command that is
		// not an ActionCommand, so it reaches doSelect here.
		if (c.getCommandType() == Command.SCREEN ) {
				doSelect();
		}
	}
	
	/**
	 * Acts on the highlighted entry. It refuses memory-card paths when no card root is mounted and
	 * lists roots for an empty path. It enters directories and opens documents the MIDlet allows,
	 * resolving the path before handing it over.
	 */
	public final void doSelect() {
		String path = getSelectedFile();

		// Without a mounted card root, the dialog queues the alert, which returns to this list
		// when dismissed, then falls back to the top level and redraws.
		if (isMmcPath(path) && !hasMmcRoot()) {
			showNotAvailableAlert();
			// reset the directory to the root directory
			this.resetDirectory();
			this.refreshList();
			return;
		}
		System.out.println ("doSelect() function class FileOpenDialog " + path);
		
		// An empty path, such as the parent of a path with a single component, switches to listing
		// file system roots.
		if (path.length() == 0) {
			currentDirectory = path;
			System.out.println("last else in doSelect() if now is currentDirectory " 
							   + currentDirectory + " listFiles() below in method fileOpenDialog");
			System.out.println("Poziva se poslednja listFiles() u else od doSelect");
			refreshList();
			return;
		}
		try {
			if (isDirectory(path, false)) {
				currentDirectory = path;
				System.out.println("Entering into isDirectory(s, false) " + currentDirectory);
				System.out.println("Poziva se listFiles() u doSelect() funkciji isDirectory");
				refreshList();
			} else if (!MSViewerMIDlet.isFeatureEnabled(path)) {
				System.out.println("Big size document");
				
				// isFeatureEnabled decides for each path whether the document may be opened; a
				// refusal shows the "bigSize.msg" alert and leaves the list as it was.
				MSViewerMIDlet.showAlert(
						"bigSize.msg", "doSelect()",
						null, AlertType.ERROR,
						MSViewerMIDlet.getInt("errormsg.timeout"),
						self);
			} else {
				System.out.println("Opening the document " + path);
				// openDocument receives the real file-system path, not the virtual one kept in
				// currentDirectory.
				MSViewerMIDlet.getInstance().openDocument(resolvePath(path));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * Goes up one level from the current directory to its parent
	 * directory
	 */
	
	public final void goToParent() {
		// Runs the same steps as doSelect on the parent of currentDirectory instead of the
		// highlighted entry, checking card availability, emptiness and directory status in the
		// same order.
		String path = getParentDirectory();
		if (isMmcPath(path) && !hasMmcRoot()) {
			showNotAvailableAlert();
			// reset the directory to the root directory
			this.resetDirectory();
			this.refreshList();
			return;
		}
		System.out.println ("doSelect() function class FileOpenDialog " + path);
		
		if (path.length() == 0) {
			currentDirectory = path;
			System.out.println("last else in doSelect() if now is currentDirectory " 
							   + currentDirectory + " listFiles() below in method fileOpenDialog");
			System.out.println("Poziva se poslednja listFiles() u else od doSelect");
			refreshList();
			return;
		}
		try {
			if (isDirectory(path, false)) {
				currentDirectory = path;
				System.out.println("Entering into isDirectory(s, false) " + currentDirectory);
				System.out.println("Poziva se listFiles() u doSelect() funkciji isDirectory");
				refreshList();
			} else if (!MSViewerMIDlet.isFeatureEnabled(path)) {
				System.out.println("Big size document");
				
				MSViewerMIDlet.showAlert(
						"bigSize.msg", "doSelect()",
						null, AlertType.ERROR,
						MSViewerMIDlet.getInt("errormsg.timeout"),
						self);
			} else {
				System.out.println("Opening the document " + path);
				MSViewerMIDlet.getInstance().openDocument(resolvePath(path));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Replaces prefix with newPrefix when prefix sits exactly at index parent.length() and is
	 * followed by sep or the end of path. Only the parent's length is used, not its text, and the
	 * result drops everything before prefix. With path "ab/cd/e", prefix "cd", parent "ab/" and
	 * '/', the match at 3 leaves suffix "/e", giving newPrefix + "/e"; "ab/cde" is returned
	 * unchanged because 'e' follows the prefix.
	 */
	public static final String replacePathPrefix(
			String path, 
			String prefix, 
			String newPrefix,
			 String parent, 
			 char sep) {
		// A null path, prefix or newPrefix (for example an unset system property) returns path
		// unchanged, which callers read as no match.
		if (path == null || prefix == null || newPrefix == null) {
			return path;
		}

		int startIndex = 0;			
		if (parent != null) {
			startIndex = parent.length();
		}

		int prefixIndex =  path.indexOf(prefix, startIndex);
		// indexOf may find a later occurrence, but only a match that starts exactly at startIndex
		// counts.
		if (prefixIndex == startIndex) {
			int suffixStart = prefixIndex + prefix.length();
			if (path.length() > suffixStart
					&& path.charAt(suffixStart) != sep) {
				return path;
			}
			// A path of exactly "ab/cd" gives an empty suffix and so newPrefix alone.
			String suffix =  path.substring(suffixStart);
			return newPrefix + suffix;
		}

		return path;
	}
	
	/**
	 * Maps a virtual path to a file-system path in two tries: first the first label against
	 * "contents.efs.miscellaneous", then the second label against "contents.mmc.miscellaneous".
	 * The first replacement that changes the path wins, and paths matching neither are returned as
	 * given.
	 */
	private final String resolvePath(String path) {
		String result;

		if (path == null) {
				return null;
		}
		result = replacePathPrefix(path, myStuffLabel,	System.getProperty("contents.efs.miscellaneous"), // newPrefix
				 "fs/MyStuff/", '/');

		// An unchanged result means no match, so the second label is tried.
		if (!path.equals(result)) {
			return result;
		}
		result = replacePathPrefix(path, mmcLabel,
				System.getProperty("contents.mmc.miscellaneous"), // newPrefix
				"fs/MyStuff/", '/');
		if (!path.equals(result)) {
			return result;
		}
		
		return path;
	}
	
	/**
	 * True when the resolved path equals either property location, with or without a trailing
	 * slash, which is what the two top-level entries resolve to.
	 */
	public final boolean isRootPath(String path) {
		String p = resolvePath(path);
		
		if (p.equals(System.getProperty("contents.efs.miscellaneous") + "/")) {
			return true;
		}			
		if (p.equals(System.getProperty("contents.mmc.miscellaneous") + "/")) { 
			return true;
		}
		
		if (p.equals(System.getProperty("contents.efs.miscellaneous"))) {
			return true;
		}
		if (p.equals(System.getProperty("contents.mmc.miscellaneous"))) {
			return true;
		}
		return false;		
	}
	
	/**
	 * Rebuilds the entries for currentDirectory from scratch. The top level gets the two labelled
	 * drive entries and the exit command, and deeper paths get the back command and the directory
	 * contents. An empty path gets the file system roots.
	 */
	public final void refreshList() {
		try {
			this.deleteAll();
			if (currentDirectory.length() != 0) {
				System.out.println("Lista fajlova u fileOpenDialog, a trenutni direktorijum je " +
									currentDirectory);
					this.setTitle(MSViewerMIDlet.getString("application.title"));
					
					// Swapping the commands by flags keeps at most one of exit and back attached
					// to the list.
					if (!(currentDirectory).equals("fs/MyStuff/")) {
						if (exitAdded) {
							this.removeCommand(exitCommand);
						}
						exitAdded = false;
						if (!backAdded) {
							this.addCommand(backCommand);
						}
						backAdded = true;
					} else {
						if (backAdded) {
							this.removeCommand(this.backCommand);
						}
						backAdded = false;
						if (!exitAdded) {
							this.addCommand(exitCommand);
						}
						exitAdded = true;
						
						this.append(myStuffLabel + "/", driveIcon);
						this.append(mmcLabel + "/", mmcIcon);
					}		
					
				// The top level is virtual and has no FileConnection, so only other paths are
				// opened and listed.
				if (!currentDirectory.equals("fs/MyStuff/")) {
					System.out.println("Connection with currentDirectory is " + currentDirectory);
					// Listing uses the resolved real path, but entry names are appended as list()
					// returns them, so getSelectedFile can join them onto the virtual
					// currentDirectory.
					FileConnection f = (FileConnection)Connector.open("file:///" + 
							this.resolvePath(currentDirectory));  						
					
					Enumeration en = f.list();
					while (en.hasMoreElements()) {
						String filename = (String) en.nextElement();
						System.out.println("Fajl u listi je: " + filename);
						String lowerName = filename.toLowerCase();
						
						// Only directories and names ending in .xls or .doc, in any case, are
						// shown, and every other file is skipped. isDirectory tests each remaining
						// name by joining it onto currentDirectory.
						if (lowerName.endsWith(".xls")) {
							this.append(filename, excelIcon);	
						} else if (lowerName.endsWith(".doc")) {
							this.append(filename, wordIcon);
						} else if (isDirectory(filename, true)) {
							this.append(filename, directoryIcon);
						}
						System.out.println("Set selection on first element ");
					}
					f.close();
				}
			} else {
				System.out.println("else and fileSystemLabels are in listFiles ");
				this.setTitle(MSViewerMIDlet.getString("application.title"));
				// Root names come from FileSystemRegistry and are appended unresolved.
				for (Enumeration en = FileSystemRegistry.listRoots(); 
					en.hasMoreElements();) {
					String file = (String)en.nextElement();
					this.append(file, directoryIcon);
				}
			}
		} catch (Throwable t) {
			// Any failure, such as an unreachable card, shows the not-available alert; entries
			// appended before the failure remain.
			showNotAvailableAlert();
			return;
		}

	}
	
	/**
	 * Reset current directory to the root 
	 */
	private final void resetDirectory() {
		currentDirectory = "fs/MyStuff/";
	}

	/**
	 * Treats the property root locations as directories without opening them. Otherwise it opens
	 * the path, taken alone or joined onto currentDirectory when inCurrentDirectory is true, and
	 * returns its isDirectory result, or false on any Throwable such as a missing file.
	 */
	public final boolean isDirectory(String path, boolean inCurrentDirectory) {
		if(this.isRootPath(path)) {
			return true;
		}
		try {
			String p;
			if (inCurrentDirectory) {
				System.out.println("Direktorijum je nepostojeci i bice kreiran ");
				if (!currentDirectory.endsWith("/")) {
					p = currentDirectory + "/" + path;
					
				} else {
					p = currentDirectory + path;
				}
				
			} else {
				System.out.println("Direktorijum je postojeci");
				p = path;
			}
			System.out.println("FileConnection je uspostavljena");
			FileConnection f = (FileConnection)Connector.open("file:///" 
											+ this.resolvePath(p));
			System.out.println("Vraca se direktorijum");
			// The finally block closes the connection after the result is read, whether or not
			// isDirectory throws.
			try {
				return f.isDirectory();
			} finally {
				f.close();
			}
		} catch (Throwable t) {
			System.out.println("Exception ");
			return false;
		}
	}
	
	/**
	 * True when any registered root name contains the "contents.mmc.miscellaneous" value, which is
	 * taken as the sign that a memory card is mounted.
	 */
	private final boolean hasMmcRoot() {
		for (Enumeration en = FileSystemRegistry.listRoots(); 
					en.hasMoreElements();) {
				String root = (String)en.nextElement();
				if (root.indexOf(
						System.getProperty("contents.mmc.miscellaneous")) >= 0) {
					return true;
				}
			}
			return false;
	}
	
	/**
	 * A path counts as a card path when resolving it with the second label changes it, that is,
	 * when the label sits right after "fs/MyStuff/" and is followed by '/' or the end.
	 */
	private final boolean isMmcPath(String path) {
		if (!path.equals(replacePathPrefix(path, 
				mmcLabel,
				System.getProperty("contents.mmc.miscellaneous"), // newPrefix
				"fs/MyStuff/", '/'))) {
			return true;
		}
		return false;
	}
	
	/**
	 * The alert uses the no-card icon and, through Display.setCurrent(Alert, Displayable), returns
	 * to this list when dismissed.
	 */
	private final void showNotAvailableAlert() {
		Alert alert = new Alert(
				MSViewerMIDlet.getString("error.label"),
				" " + MSViewerMIDlet.getString("notAvailable.msg"), 
				noMmcIcon , 
				AlertType.INFO);
		MSViewerMIDlet.getDisplay().setCurrent(alert, this);
	}
	
	/**
	 * Checks the highlighted entry and, for a permitted document, starts the shared job that loads
	 * and shows its details; directories and refused documents end the method early.
	 */
	public final void showDocumentInfo() {
		try {
			String path = this.getSelectedFile();
			// This test joins the full selected path onto currentDirectory again, and only when
			// that combined path is a directory does the method return without feedback.
			if (isDirectory(path, true)) {
				return;
			}
			if (isDirectory(path, false)) {
				Alert alert = new Alert("", MSViewerMIDlet.getString("notAvailable.msg"), 
					null, AlertType.ALARM);
				// A selected directory gets an alarm alert whose timeout comes from
				// getIntOrDefault, with 2000 passed as the default.
				alert.setTimeout(MSViewerMIDlet.getIntOrDefault("errormsg.timeout", 2000));
				MSViewerMIDlet.getDisplay().setCurrent(alert, self);
				return; 
			}
			if (!MSViewerMIDlet.isFeatureEnabled(path)) {
				MSViewerMIDlet.showAlert(
						"bigSize.msg",
						"doOpenDocument()",
						null, AlertType.ERROR,
						MSViewerMIDlet.getInt("errormsg.timeout"),
						self);
				return;
			}
			// Now run job
			loadDocumentJob.fileName = path;
			// The document library runs the shared job; an exception from any step here shows the
			// load-error alert over the main screen.
			MSViewerMIDlet.getDocumentLibrary().startJob(loadDocumentJob);
		} catch (Throwable e) {
			System.out.println("Izuzetak u showDocInfo");
			MSViewerMIDlet.showAlert(
					"fileLoadError.msg",
					null, null,
					AlertType.ERROR,
					MSViewerMIDlet.getInt("errormsg.timeout"),
					MSViewerMIDlet.getMainScreen());
		}
	}	
	
    public final void openHelp() {
    	System.out.println("Entering into doHelp of FileOpenDialog");
    	// The parent display must be stored before HelpParser is built, because its field
    	// initializer reads it; parsing then runs on the parser's own thread.
    	AppInitializer.setParentDisplay(this);
    	HelpParser parser = new HelpParser();
    	parser.start();
        System.out.println("creating object passed");
    }
    
    public final void showAbout() {
    	AboutScreen about = MSViewerMIDlet.getAboutScreen();
		// The about screen is shared from the MIDlet, so it is pointed back at this list before it
		// is shown.
		about.parentScreen = this;
		MSViewerMIDlet.getDisplay().setCurrent(about);
    }
	
	/**
	 *  Lets inner classes reach resolvePath
	 */
	public static final String resolveFor (FileOpenDialog dialog, String path) {
		return dialog.resolvePath(path);
	}
}
