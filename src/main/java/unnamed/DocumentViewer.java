/*
 * Abstract canvas base for the document viewers. viewerFor hands out one cached instance per
 * supported extension. The constructor sets up two scrollbar areas, the stored auto-scroll
 * interval and the base font, then lets the subclass build content through initContent and adds
 * menu items. Key and command events go to the subclass through onGameAction, or to the speed and
 * stop controls while auto-scrolling. Auto-scrolling runs as a fixed-rate task on the shared
 * application timer that calls autoScrollStep, and fontStep stays within -2..2.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class DocumentViewer extends Canvas implements CommandListener,
		TextCallback, ScrollListener {
	public static String sendConfirmLabel = MSViewerMIDlet
			.getString("sendConfirm.label");
	public static String sendConfirmTitle = MSViewerMIDlet
			.getString("sendConfirm.title");
	public static Image sendConfirmImage = MSViewerMIDlet
			.getResourceImage("sendConfirm.image");
	public static int backgroundColor = 0xffffff;
	public static int foregroundColor = 0x000000;
	public static Font baseFont;
	/**
	 * Offset from the base font size, kept within -2..2 by increaseFontSize and decreaseFontSize
	 * and read by scaleFont.
	 */
	public int fontStep = 0;
	/**
	 * Static caches, so every file of the same type reuses one viewer instance and its state.
	 */
	public static DocumentViewer wordViewer = null;
	public static DocumentViewer sheetViewer = null;
	public static String unknownFormatMessage = MSViewerMIDlet
			.getString("unknownFileFormat.msg");
	public String url;
	public ScrollArea[] scrollAreas;
	public int[] scrollGripSizes;
	/**
	 * Timer period, used both as the first delay and as the repeat interval. speedUpScroll lowers
	 * it by 250 only while it is above 250; slowDownScroll raises it with no limit. Each change is
	 * stored under autoscroll.interval.
	 */
	public int scrollInterval;
	public boolean autoScrolling;
	/**
	 * Holds the auto-scroll state from before the current command, because commandAction stops
	 * auto-scrolling before it runs the command.
	 */
	public boolean wasAutoScrolling;
	public TimerTask autoScrollTask;

	/**
	 * The extension check ignores case, so Report.DOC gets the word viewer. Any other extension
	 * throws with the localized unknown-format message.
	 */
	public static final DocumentViewer viewerFor(String fileName)
			throws Exception {
		if (fileName.toLowerCase().endsWith(".doc")) {
			if (wordViewer == null) {
				wordViewer = new LineContext();
			}

			return wordViewer;
		} else if (fileName.toLowerCase().endsWith(".xls")) {
			if (sheetViewer == null) {
				sheetViewer = new SheetGrid();
			}
			return sheetViewer;
		}

		throw new Exception(unknownFormatMessage);
	}

	/**
	 * Static, so the debug setting is read only by the first viewer constructed.
	 */
	public static boolean firstRun = true;
	public static boolean debugEnabled = false;

	/**
	 * Any exception from the setup steps is printed and the constructor still returns; the steps
	 * after the failing one are not run.
	 */
	public DocumentViewer() {
		if (firstRun) {
			firstRun = false;
			debugEnabled = MSViewerMIDlet.isLogEnabled(DebugFlags.general);
		}

		try {
			this.setFullScreenMode(false);
			// index 0 is the horizontal scrollbar, index 1 the vertical one
			scrollAreas = new ScrollArea[2];
			scrollAreas[0] = new ScrollArea();
			scrollAreas[1] = new ScrollArea();
			scrollGripSizes = new int[2];
			autoScrolling = false;
			// Falls back to 500 when nothing is stored, and is written back straight away so the
			// setting exists from then on.
			scrollInterval = MSViewerMIDlet.getIntOrDefault(
					"autoscroll.interval", 500);
			MSViewerMIDlet.storeSetting("autoscroll.interval",
					scrollInterval);

			if (baseFont == null) {
				baseFont = Font.getDefaultFont();
			}

			scaleFont(baseFont);
			// initContent runs while this constructor is still executing, before the subclass's
			// own field initializers and constructor body.
			initView();
			addBaseCommands();
		} catch (Exception e) {
			System.out.print(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Called from the constructor, so currentViewer is set before any menu action reads it. The
	 * auto-scroll item puts the current viewer back on the display before it starts the timer.
	 */
	public void addBaseCommands() {
		this.currentViewer = this;
		ActionItem increaseFontSize = new ActionItem(
				"increaseFontSize.label") {
			/** Anonymous inner-class */
			public final void perform() {
				increaseFontSize();
			}// end method

		};// end anonymous inner-class

		getMenu().addItem(increaseFontSize);
		ActionItem decreaseFontSize = new ActionItem(
				"decreaseFontSize.label") {
			/** Anonymous inner-class */
			public final void perform() {
				decreaseFontSize();
			}// end method

		};// end anonymous inner-class

		getMenu().addItem(decreaseFontSize);
		ActionItem autoScroll = new ActionItem("autoScroll.label") {
			/** Anonymous inner-class */
			public final void perform() {
				MSViewerMIDlet.getDisplay().setCurrent(currentViewer);
				startAutoScroll();
			}// end method

		};// end anonymous inner-class

		getMenu().addItem(autoScroll);
	}

	public abstract void initContent();

	public abstract void load(DocumentSource source,
			LoadListener listener) throws Exception;

	private final void initView() throws Exception {
		this.setCommandListener(this);
		initContent();
	}

	/**
	 * Saving the state and then stopping means any command halts scrolling, and the auto-scroll
	 * command can toggle from the saved state. Every command is cast to ActionCommand; any
	 * failure, including a command of another type, is logged instead of thrown.
	 */
	public final void commandAction(Command c, Displayable d) {
		try {
			wasAutoScrolling = autoScrolling;
			if (autoScrolling) {
				stopAutoScroll();
			}
			((ActionCommand) c).execute();
		} catch (Throwable e) {
			MSViewerMIDlet.logException("Viewer.commandAction("
					+ c.getLabel() + ") ", e);
		}
	}

	public final void setViewTitle(String newTitle) {
		this.setTitle(newTitle);
	}

	/**
	 * Does nothing when url is null. On confirmation it asks the platform to open currentViewer's
	 * url and shows an error alert if that throws. In both cases it then puts currentViewer back
	 * on the display.
	 */
	public void openUrlConfirm() {
		if (url != null) {
			String subject = MSViewerMIDlet.getString("application.title");
			String msgtxt = " " + MSViewerMIDlet.getString("areYouSure.label");
			ConfirmAlert alert = new ConfirmAlert(this, subject, msgtxt, null,
					AlertType.INFO) {
				/** Anonymous inner-class */
				public final void onConfirm() {
					try {
						MSViewerMIDlet.getInstance().platformRequest(
								DocumentViewer.this.currentViewer.url);
					} catch (Exception e) {
						MSViewerMIDlet.showAlert(
								"error.label",
								"platformRequest("
										+ DocumentViewer.this.currentViewer.url
										+ ")", e, AlertType.ERROR, 2000,
								DocumentViewer.this.currentViewer);
					}

					MSViewerMIDlet.getDisplay().setCurrent(
							DocumentViewer.this.currentViewer);
				}// end method

			};// end anonymous inner-class

			MSViewerMIDlet.getDisplay().setCurrent(alert, this);
		}
	}

	public void keyPressed(int keyCode) {
		if (MSViewerMIDlet.isLogEnabled(DebugFlags.keyEvents))
			MSViewerMIDlet.logInfo("Viewer.keyPressed(keyCode=" + keyCode + ", keyName="
					+ getKeyName(keyCode) + ", gameCode="
					+ getGameAction(keyCode) + ")");
		// On Siemens devices, key code -12 stops auto-scrolling and calls onBackKey, skipping
		// game-action mapping.
		if (MSViewerMIDlet.isSiemens()) {
			
			if (keyCode == -12) {
				if (this.autoScrolling) {
					stopAutoScroll();
				}
				onBackKey();
				return;
			}
		}
		// While auto-scrolling, FIRE stops it, UP or LEFT slows it and RIGHT or DOWN speeds it up.
		// Otherwise FIRE opens the link prompt and the arrows go to onGameAction. Keys without a
		// handled game action are checked for the star key, which toggles full screen.
		int action = getGameAction(keyCode);

		switch (action) {
		case Canvas.FIRE:
			if (!autoScrolling) {
				openUrlConfirm();
			} else {
				stopAutoScroll();
			}
			break;
		case Canvas.UP:
		case Canvas.LEFT:
			if (!autoScrolling) {
				onGameAction(action);
			} else {
				slowDownScroll();
			}
			break;
		case Canvas.RIGHT:
		case Canvas.DOWN:
			if (!autoScrolling) {
				onGameAction(action);
			} else {
				speedUpScroll();
			}
			break;
		default:
			switch (keyCode) {
			case Canvas.KEY_STAR:
				this.toggleFullScreen();
				break;
			default:
				super.keyPressed(keyCode);
			}
		}
	}

	public boolean repaintSuspended = false;

	public synchronized void setRepaintSuspended(boolean b) {
		repaintSuspended = b;
	}

	public final void repaintIfAllowed() {
		if (repaintSuspended) {
			return;
		}

		repaint();
	}

	/**
	 * Arrow keys are handled as in keyPressed, so holding one keeps scrolling or keeps changing
	 * speed. FIRE and every other key go to the superclass.
	 */
	public final void keyRepeated(int keyCode) {
		int action = getGameAction(keyCode);
		if (debugEnabled) {
			MSViewerMIDlet.logTrace("keyRepeated("
					+ getKeyName(keyCode) + ")");
		}
		switch (action) {
		case Canvas.UP:
		case Canvas.LEFT:
			if (!autoScrolling) {
				onGameAction(action);
				return;
			}

			slowDownScroll();
			return;
		case Canvas.RIGHT:
		case Canvas.DOWN:
			if (!autoScrolling) {
				onGameAction(action);
				return;
			}

			speedUpScroll();
			return;
		}

		super.keyRepeated(keyCode);
	}

	/** Hook methods for subclasses (polymorphism) */
	public void onBackKey() {
	}

	public abstract void onGameAction(int action);

	public DocumentViewer currentViewer;

	public GoToPageScreen goToPageScreen = null;

	/**
	 * Creates the screen once and shares it, rebinding its viewer on each call so it acts on the
	 * viewer that opened it.
	 */
	public final void showGoToPage() {
		if (goToPageScreen == null) {
			goToPageScreen = new GoToPageScreen();
		}

		goToPageScreen.viewer = this;
		MSViewerMIDlet.getDisplay().setCurrent(goToPageScreen);
	}

	public void restoreView() {
		MSViewerMIDlet.getDisplay().setCurrent(this);
	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	public final int getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * At step 2 the request is refused with a warning signal and this viewer is redisplayed.
	 * Otherwise the step rises, and the subclass reacts through onFontSizeChanged before the
	 * repaint.
	 */
	public final void increaseFontSize() {
		if (fontStep >= 2) {
			AppInitializer.signal(AlertType.WARNING);
			MSViewerMIDlet.getDisplay().setCurrent(this);
		} else {
			++fontStep;

			onFontSizeChanged();
			repaint();
		}
	}

	/** Hook method for subclasses */
	public void onFontSizeChanged() {
	}

	/**
	 * Step 0 returns the given font itself. Step 1 moves small to medium and medium to large, and
	 * step 2 forces large; -1 moves large to medium and medium to small, and -2 forces small. Face
	 * and style are kept, so fontStep 1 with a small font gives a medium font of the same face.
	 */
	public final Font scaleFont(Font f) {
		Font currentFont;
		if (fontStep == 0) {
			currentFont = f;
		} else {
			int face = f.getFace();
			int style = f.getStyle();
			int size = f.getSize();
			switch (fontStep) {
			case 1:
				switch (size) {

				case Font.SIZE_MEDIUM:
					size = Font.SIZE_LARGE;
					break;
				case Font.SIZE_SMALL:
					size = Font.SIZE_MEDIUM;
					break;
				}

				break;
			case 2:
				size = Font.SIZE_LARGE;
				break;
			case -1:
				switch (size) {

				case Font.SIZE_MEDIUM:
					size = Font.SIZE_SMALL;
					break;
				case Font.SIZE_LARGE:
					size = Font.SIZE_MEDIUM;
					break;
				}

				break;
			case -2:

				size = Font.SIZE_SMALL;
				break;
			// Not reached while fontStep stays within -2..2; any other value logs and returns the
			// font unscaled.
			default:

				MSViewerMIDlet.logTrace("currentFontSize: unknown Value");
				return f;
			}
			currentFont = Font.getFont(face, style, size);
		}

		return currentFont;
	}

	public final void decreaseFontSize() {
		if (fontStep <= -2) {
			AppInitializer.signal(AlertType.WARNING);
			MSViewerMIDlet.getDisplay().setCurrent(this);
		} else {
			--fontStep;

			onFontSizeChanged();

			repaint();
		}
	}

	/**
	 * The first step runs one interval after this call and then once per interval. Each call
	 * replaces autoScrollTask, so only the newest task passes the identity check.
	 */
	public final void startAutoScroll() {
		Timer timer = MSViewerMIDlet.getTimer();
		this.autoScrollTask = new TimerTask() {
			/** Anonymous inner-class */
			public final void run() {
				// MicroEmulator's timer cannot cancel a periodic task that has run once: a stopped task stays idle
				if (autoScrollTask == this) {
					autoScrollStep();
				}
			}// end method

		};// end anonymous inner-class

		this.autoScrolling = true;
		timer.scheduleAtFixedRate(this.autoScrollTask, this.scrollInterval,
				this.scrollInterval);
	}

	/**
	 * Clearing the field also makes a task that is still scheduled skip its step. When nothing is
	 * running, this only resets the flag.
	 */
	public final void stopAutoScroll() {
		this.autoScrolling = false;
		if (autoScrollTask != null) {
			autoScrollTask.cancel();
			autoScrollTask = null;
		}
	}

	/**
	 * Restarting is needed because the timer keeps the period given at scheduling. For example,
	 * 750 becomes 500 and then 250, after which further calls change nothing.
	 */
	public final void speedUpScroll() {
		if (scrollInterval > 250) {
			scrollInterval -= 250;
			MSViewerMIDlet.storeSetting(
					"autoscroll.interval", scrollInterval);
			stopAutoScroll();
			startAutoScroll();
		}
	}

	/**
	 * The value is stored so later viewers start at this pace, and the task is restarted so the
	 * new period takes effect.
	 */
	public final void slowDownScroll() {
		scrollInterval += 250;

		MSViewerMIDlet.storeSetting("autoscroll.interval",
				scrollInterval);
		stopAutoScroll();
		startAutoScroll();
	}

	public abstract void autoScrollStep();

	/**
	 * Auto-scrolling is stopped first so the timer does not keep stepping this viewer after
	 * control returns to the main screen.
	 */
	public final void closeDocument() {
		if (MSViewerMIDlet.isLogEnabled(DebugFlags.general))
			MSViewerMIDlet.logMessage("Viewer.closeDocument()");

		stopAutoScroll();
		MSViewerMIDlet.returnToMain();
		System.gc();
	}

	/**
	 * Grip length is the extent along the bar divided by divisor, with a minimum of 5: a 200-wide
	 * horizontal bar with divisor 50 gives 4, raised to 5. A zero divisor is logged after the area
	 * fields are updated, while an index outside 0..1 is logged before anything changes.
	 */
	public final void setScrollbarArea(int index, int divisor, int x, int y,
			int width, int height) {
		try {
			ScrollArea area = scrollAreas[index];
			// Store new scrollbar values
			area.y = y;
			area.x = x;
			area.width = width;
			area.height = height;

			// index 0 is horizontal, index 1 vertical
			switch (index) {
			case 0:
				scrollGripSizes[0] = area.width / divisor;

				if (scrollGripSizes[0] < 5) {
					scrollGripSizes[0] = 5;
				}

				break;
			case 1:
				scrollGripSizes[1] = area.height / divisor;
				if (scrollGripSizes[1] < 5) {
					scrollGripSizes[1] = 5;
				}

				break;
			}
		} catch (Exception e) {
			MSViewerMIDlet.logTrace("setScrollbarArea "
					+ e.toString());
		}
	}

	/**
	 * The position becomes a whole percentage of max, is scaled to the bar's extent and is clamped
	 * so the grip stays inside the bar. For example, pos 30 and max 120 on a 200-high vertical bar
	 * with grip 20 give 25 percent, then 50 pixels, under the limit of 180. A max of 0 throws
	 * before any drawing and is only logged.
	 */
	public final void paintScrollBar(Graphics g, int index, int pos,
			int max) {
		try {
			if (MSViewerMIDlet.isLogEnabled(DebugFlags.keyEvents))
				MSViewerMIDlet.logInfo("paintScrollBar("
						+ ((index == 1) ? "VERTICAL" : "HORIZONTAL")
						+ " pos=" + pos + " max=" + max + ")");

			ScrollArea area = scrollAreas[index];
			// Is there enough scrolling area?
			if (area.width <= 0 || area.height <= 0) {
				return;
			}

			// Resets the clip to the whole canvas so the bar is drawn even if the caller had
			// narrowed it.
			g.setClip(0, 0, this.getWidth(), this.getHeight());
			int sbPos = pos * 100 / max;
			int gripSize = scrollGripSizes[index];
			int sbMax = 0;
			switch (index) {
			case 0:
				sbPos *= area.width;
				sbPos /= 100;
				sbMax = area.width - gripSize;
				if (sbPos > sbMax) {
					sbPos = sbMax;
				}
				scrollGrip.setBounds(area.x + sbPos, area.y, gripSize, area.height);
				break;
			case 1:
				sbPos *= area.height;
				sbPos /= 100;

				sbMax = area.height - gripSize;
				if (sbPos > sbMax) {
					sbPos = sbMax;
				}
				scrollGrip.setBounds(area.x, area.y + sbPos, area.width, gripSize);
				break;
			default:
				break;
			}

			// Paint grip area
			g.setColor(0x0000E6);
			g.fillRect(area.x, area.y, area.width, area.height);

			if (MSViewerMIDlet.isLogEnabled(DebugFlags.keyEvents))
				MSViewerMIDlet.logInfo("paintScrollBar("
						+ ((index == 1) ? "VERTICAL" : "HORIZONTAL")
						+ ", pos=" + pos + ", max=" + max + ") "
						+ "grip=" + scrollGrip + ", area=" + area + ", p="
						+ sbPos + ", sbMax=" + sbMax);

			// Paint grip
			if (scrollGrip.width > 0 && scrollGrip.height > 0) {
				g.setColor(0xFFFF5B);
				g.fillRect(scrollGrip.x, scrollGrip.y, scrollGrip.width,
						scrollGrip.height);
				g.setColor(getForegroundColor());
				g.drawRect(scrollGrip.x, scrollGrip.y, scrollGrip.width,
						scrollGrip.height);
			}
		} catch (Exception e) {
			MSViewerMIDlet.logTrace("paintScrollBar() "
					+ e.toString());
		}
	}

	private ScrollArea scrollGrip = new ScrollArea();

	public final int getScrollBarX() {
		return this.getWidth() - 5;
	}

	public final int getScrollBarY() {
		return this.getHeight() - 5;
	}

	public final void addFindCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(
				MSViewerMIDlet.getString("find.label"), priority) {
			public final void execute() {
				showGoToPage();
			}// end method

		});// end anonymous inner-class
	}

	public final void addIncreaseFontCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(MSViewerMIDlet.getString("increaseFontSize.label"),
				priority) {
			public final void execute() {
				increaseFontSize();
			}// end method

		});// end anonymous inner-class
	}

	public final void addDecreaseFontCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(MSViewerMIDlet.getString("decreaseFontSize.label"),
				priority) {
			public final void execute() {
				decreaseFontSize();
			}// end method

		});// end anonymous inner-class
	}

	/**
	 * Reads wasAutoScrolling because commandAction has already stopped scrolling before execute
	 * runs: if scrolling was on it stays off, otherwise it starts.
	 */
	public final void addAutoScrollCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(
				MSViewerMIDlet.getString("autoScroll.label"),
				priority) {
			public final void execute() {
				if (wasAutoScrolling) {
					stopAutoScroll();
				} else {
					startAutoScroll();
				}
			}// end method

		});// end anonymous inner-class
	}

	public abstract void onFullScreenChanged(boolean fullScreen);

	public boolean fullScreen = false;

	public final void toggleFullScreen() {
		fullScreen = !fullScreen;
		this.setFullScreenMode(fullScreen);
		onFullScreenChanged(fullScreen);
		repaint();
	}

	public final void addFullScreenCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(MSViewerMIDlet.getString("fullScreen.label"),
				priority) {
			public final void execute() {
				toggleFullScreen();
			}// end method

		});// end anonymous inner-class
	}

	public final void addCloseCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(MSViewerMIDlet.getString("closeDocument.label"),
				priority) {
			public final void execute() {
				closeDocument();
			}// end method

		});// end anonymous inner-class
	}

	public final void addExitCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(MSViewerMIDlet.getString("exit.label"),
				priority) {
			public final void execute() {
				MSViewerMIDlet.showScreen(currentViewer);
			}// end method

		});// end anonymous inner-class
	}

	public CommandMenu menu = null;

	/**
	 * Created lazily and then kept, so the items from addBaseCommands and any added later share
	 * one menu.
	 */
	public final CommandMenu getMenu() {
		if (menu == null) {
			menu = new CommandMenu(this);
		}

		return menu;
	}

	public abstract void abortShowDocument();
	
	public final void fillBackground(Graphics g, int bg) {
		// Background colour
		g.setColor(bg);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
	public final void paintBackground(Graphics g) {
		fillBackground(g, getBackgroundColor());
	}

	public final void addFontCommand(int priority) {
		addIncreaseFontCommand(priority);
		addDecreaseFontCommand(priority);
	}

	public final void addHelpCommand(int priority) {
		/** Anonymous inner-class */
		this.addCommand(new ActionCommand(MSViewerMIDlet.getString("help.label"),
				priority) {
			public final void execute() {
				AppInitializer.setParentDisplay(DocumentViewer.this);
				new HelpParser().start();
			}// end method

		});// end anonymous inner-class
	}
}
