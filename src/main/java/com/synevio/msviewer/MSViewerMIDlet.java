package com.synevio.msviewer;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionScreen;
import unnamed.AboutScreen;
import unnamed.AlertScreen;
import unnamed.AppInitializer;
import unnamed.BackgroundJob;
import unnamed.DocumentException;
import unnamed.DocumentLibrary;
import unnamed.DocumentSource;
import unnamed.DocumentView2;
import unnamed.DocumentViewer;
import unnamed.FileOpenDialog;
import unnamed.LanguageManager;
import unnamed.LastError;
import unnamed.LoadListener;
import unnamed.LocalizedBundle;
import unnamed.LogFlags;
import unnamed.Logger;
import unnamed.SettingsStore;
import unnamed.SplashCanvas;

public class MSViewerMIDlet extends MIDlet {

    /** The splash screen images. */
    private static String[] m_splashImages = {
        "/splash.siemens.240x320.png",
        "/splash.synevio.240x320.png",
        "/splash.docviewer.240x320.png",
    };

    public static int modeFull = 1;
    public static int modeCompact = 2;

    /** The singleton instance. */
    private static MSViewerMIDlet m_docViewApp;

    /** The display. */
    private static Display m_display;

    /** The main screen. */
    private FileOpenDialog m_mainScreen = null;

    /** The application's resource bundle name. Must contain a complete
     * package path.
     */
    private static String m_resourceBundleName =
        "com.synevio.msviewer.resources.MSViewer";

    /** Local properties/settings/preferences store. */
    public SettingsStore settings;

    public DocumentView2 documentInfoForm = null;

    public AboutScreen aboutScreen = null;

    public FileOpenDialog fileBrowser = null;

    /** Detected platform value: 1 Siemens, 2 Nokia, 3 other.
     * Initial value is "not detected". */
    public static int platform = -1;

    /** Application timer. */
    public Timer timer;

    /** "Is the language not set?" flag. */
    public static boolean languageUnset = true;

    /** Set until the first call of startApp(). */
    public boolean firstStart = true;

    /** Application's log object. */
    public static Logger logger = null;

    /** Exit canvas. */
    public static Displayable exitCanvas = new Canvas()
    {
        // Painting this canvas exits the application, so making it the next screen after an alert
        // delays the exit until the alert leaves the display.
        public final void paint(final Graphics g)
        {
            MSViewerMIDlet.exitApplication();
        }
    };

    /** The document name/path to open. */
    public String documentPath;

    /** The job handed to the document library to open a document. */
    public OpenDocumentJob openDocumentJob = new OpenDocumentJob();

    /** Document viewer. */
    public DocumentViewer documentViewer = null;


    /** No-arguments constructor. */
    public MSViewerMIDlet()
    {
        // The singleton and display are set before AppInitializer.init runs, so code reached from
        // init already sees getInstance() and getDisplay() as non-null.
        m_docViewApp = this;
        m_display = Display.getDisplay(this);
        timer = new Timer();
        AppInitializer.init(this);
    }

    /**
     * Returns the singleton application instance.
     *
     * @return The <code>MSViewerMIDlet</code> instance for this application.
     */
    public static final MSViewerMIDlet getInstance()
    {
        return m_docViewApp;
    }

    /**
     * Returns the display object.
     *
     * @return The display.
     */
    public static final Display getDisplay()
    {
        if (m_display == null)
        {
            m_display = Display.getDisplay(m_docViewApp);
        }
        return m_display;
    }

    /**
     * Retrieves the resource string corresponding to <code>key</code>.
     * Settings, application properties and system properties are
     * checked before the resource bundle.
     *
     * @param key The target resource's key.
     * @param defaultValue The default value passed to the resource bundle lookup.
     * @return The resource string, or <code>null</code> if the key is null.
     */
    public static final String getResourceString(
        final String key,
        final String defaultValue)
    {
        if (key == null)
        {
            return null;
        }

        if (m_docViewApp != null)
        {
            String value;

            // The lookup order is: stored setting, then application property, then system
            // property, then the resource bundle. An empty string from any of these counts as
            // found and stops the search.
            if ((m_docViewApp.settings != null) &&     // Check for a preference.
                (value = m_docViewApp.settings.get(key)) != null)
            {
                return value;
            }

            // For example, the key "errormsg.timeout" is looked up among the application
            // properties as "errormsg-timeout". System properties still use the original dotted
            // key.
            String altKey = key.replace('.', '-');     // Try an alternate key.

            // Try to find a "jad" value.
            if ((value = m_docViewApp.getAppProperty(altKey)) != null)
            {
                return value;
            }
        }

        String value;

        // Try to find a system property.
        if ((value = System.getProperty(key)) != null)
        {
            return value;
        }

        // Get the language to use. This is done only once, the first time
        //   the lookup reaches this point.

        if (languageUnset)
        {
            // The flag is cleared before the property is read, so language selection runs at most
            // once, even when "language" is absent. Later changes to that property have no effect.
            languageUnset = false;

            if (((value = m_docViewApp.getAppProperty("language")) != null) &&
                value.length() > 0)
            {
                System.out.println("lang = " + value);
                // Only a non-empty value switches the language. Otherwise the current
                // LanguageManager is left as it was.
                LanguageManager.setCurrent(new LanguageManager(value));
            }
        }

        // Finally, look for it in the resource bundle.

        return LocalizedBundle.getString(m_resourceBundleName, key, defaultValue);
    }

    /** @see <code>getResourceString()</code> */
    public static final String getString(final String key)
    {
        return getResourceString(key, null);
    }

    /** @see <code>getResourceString()</code> */
    public static final boolean getBoolean(final String key)
    {
        String value;

        // The words "true" and "yes" match in any case, and "1" only exactly. For example, "YES"
        // gives true, while "on", "2" or a missing key give false.
        if ((value = getString(key)) != null &&
            (value.toLowerCase().equals("true") ||
             value.toLowerCase().equals("yes") ||
             value.equals("1")))
        {
            return true;
        }

        return false;
    }

    /**
     * Detects the platform on which this application is running.
     * The value is set in the global <code>platform</code> field.
     * This method is idempotent.
     */
    public static final void detectPlatform()
    {
        // The value -1 means not yet detected. After the first call the field is 1, 2 or 3, so
        // later calls return at once.
        if (platform == -1)
        {
            // Check the Siemens version property first.

            if (getString("com.siemens.osversion") != null)
            {
                platform = 1;
                logInfo("platform = SIEMENS");
            }
            else
            {
                try
                {
                    // Class.forName throws when the class is absent rather than returning null, so
                    // that case is handled by the catch below.
                    if (Class.forName("com.nokia.mid.ui.DeviceControl") != null)
                    {
                        platform = 2;
                        logInfo("platform = NOKIA");
                    }
                    else
                    {
                        platform = 3;
                        System.out.println("Platform is OTHER ");
                        logInfo("platform = OTHER");
                    }
                }
                catch (Throwable t)
                {
                    platform = 3;
                    logInfo("platform = OTHER");
                }
            }
        }
    }

    /**
     * Determines whether we're on a Siemens device.
     *
     * @return <code>true</code>, if so.
     */
    public static final boolean isSiemens()
    {
        detectPlatform();
        if (platform == 1)
        {
            return true;
        }
        return false;
    }

    // Special domain/category logging convenience methods.

    /** Tests a log flag. */
    public static final boolean isLogEnabled(
        final LogFlags flag)
    {
        if ((logger != null) && logger.isEnabled(flag))
        {
            return true;
        }

        return false;
    }

    /** Logs a message. */
    public static final void logMessage(final String message)
    {
        if (logger != null)
        {
            logger.log(message);
        }
    }

    /** Logs an application info message. */
    public static final void logInfo(final String message)
    {
        if (logger != null)
        {
            logger.info(message);
        }
    }

    /** Logs a debug message. */
    public static final void logDebug(final String message)
    {
        if (logger != null)
        {
            logger.debug(message);
        }
    }

    /**
     * Logs an error message.
     *
     * @param message The message to log.
     * @param t If present, the root stack trace to display.
     */
    public static final void logError(final String message, final Throwable t)
    {
        if (logger != null)
        {
            logger.error(message, t);
        }
    }

    /** Logs a trace message. */
    public static final void logTrace(final String message)
    {
        if (logger != null)
        {
            logger.trace(message);
        }
    }

    /** Logs an exception message. */
    public static final void logException(
        final String message,
        final Throwable t)
    {
        if (logger != null)
        {
            logger.exception(message, t);
        }
    }

    public final void startApp()
    {
        // One-time setup is skipped when the application resumes after pauseApp. A resume only
        // shows the main screen again.
        if (firstStart)
        {
            firstStart = false;

            // This restores the singleton in case it was cleared after the constructor ran.
            if (m_docViewApp == null)
            {
                m_docViewApp = this;
                m_display = Display.getDisplay(this);
            }

            // Settings must be loaded before getBoolean("displaySplash") is called, so that a
            // stored preference can decide the splash.
            if (settings == null)
            {
                settings = new SettingsStore();
                settings.load();
            }

            if (MSViewerMIDlet.getBoolean("displaySplash"))
            {
                // The splash receives the main screen to show next. Its run() is called directly
                // on the startApp thread.
                SplashCanvas splashTask = new SplashCanvas(
                    this,
                    m_splashImages,
                    2000,
                    MSViewerMIDlet.getMainScreen());

                splashTask.run();
            }
            else
            {
                showMainScreen();
            }
        }
        else
        {
            showMainScreen();
        }
    }

    public final void pauseApp()
    {
        // No code.
    }

    /**
     * Settings are saved and closed before the timer is cancelled. The timer is created in the
     * constructor and is assumed non-null.
     */
    public final void destroyApp(final boolean unconditional)
    {
        // Save the settings.
        if (settings != null)
        {
            settings.save();
            settings.close();
        }
        timer.cancel();
    }

    /**
     * Shows a screen wrapping the given one; its action exits the application.
     *
     * @param dp The screen to show.
     */
    public static final void showScreen(final Displayable dp)
    {
        ActionScreen scr = new ActionScreen(dp)
        {
            public final void onAction()
            {
                MSViewerMIDlet.exitApplication();
            }
        };

        m_display.setCurrent(scr);
    }

    /** Shows the fatal error alert; afterwards the application exits. */
    public static final void showFatalError()
    {
        AlertScreen scr = new AlertScreen(
            getString("fatalError.msg"),
            AlertType.ERROR)
        {
            public final void onDismiss()
            {
                MSViewerMIDlet.exitApplication();
            }
        };

        // The application exits either through onDismiss or when exitCanvas is painted after the
        // alert.
        m_display.setCurrent(scr, exitCanvas);
    }

    /** Shuts down the application and exits. */
    public static final void exitApplication()
    {
        logTrace("exitDocViewer()");
        // destroyApp saves settings before notifyDestroyed. Afterwards the singleton is null:
        // getMainScreen and getTimer return null, and helpers that dereference it directly must
        // not be called.
        m_docViewApp.destroyApp(true);
        m_docViewApp.notifyDestroyed();
        m_docViewApp = null;
        System.gc();
    }

    /**
     * Returns the document library instance.
     *
     * @return The <code>DocumentLibrary</code> instance.
     */
    public static final DocumentLibrary getDocumentLibrary()
    {
        return DocumentLibrary.getInstance();
    }

    /**
     * Closes the document viewer, if one is open.
     *
     * @param listener The actual object that gets notified.
     */
    public final void onDocumentEvent(final LoadListener listener)
    {
        // Close the viewer/player, if running.
        if (documentViewer != null)
        {
            documentViewer.abortShowDocument();
        }
    }

    /**
     * Invokes an open document operation. Converts the
     * file path/name string into a <code>DocumentSource</code>.
     *
     * @param listener The actual object that gets notified.
     */
    public final void loadDocument(final LoadListener listener)
    {
        try
        {
            DocumentSource docSource = null;

            System.out.println("Ulazak u doOpenDocument u MSViewerMIDlet klasi");

            // The viewer is assigned before load, so onDocumentEvent can abort it even if loading
            // fails afterwards.
            documentViewer = DocumentViewer.viewerFor(documentPath);
            docSource = DocumentSource.fromPath(documentPath);
            documentViewer.load(docSource, listener);
            return;
        }
        catch (DocumentException de)
        {
            showFatalError();
        }
        catch (Exception e)
        {
            // An empty LastError.message selects the generic load-error key. Any recorded message
            // selects the unknown-format key.
            String msgKey = LastError.message.equals("") ?
                "fileLoadError.msg" :
                "unknownFileFormat.msg";

            MSViewerMIDlet.showAlert(
                msgKey,
                "doOpenDocument()", e, AlertType.ERROR,
                MSViewerMIDlet.getInt("errormsg.timeout"),
                m_mainScreen);
        }
    }

    /**
     * Remembers the document path and hands the open job to the
     * document library.
     *
     * @param doc - A pathname string.
     */
    public final void openDocument(String doc)
    {
        try
        {
            logInfo("open doc[" + doc + "]");
            // The path is stored before scheduling because the job reads it when it runs. The same
            // job object is reused, so a second call before it runs replaces the path it will
            // open.
            documentPath = doc;

            System.out.println("openDocument " + doc);

            MSViewerMIDlet.getDocumentLibrary().schedule(openDocumentJob);
        }
        catch (Exception e)
        {
            showAlert(
                "internalError.msg",
                "openDocument()" + e,
                e,
                AlertType.ERROR,
                2000,
                getMainScreen());
        }
    }

    /**
     * Returns the main screen for viewing documents and other elements.
     *
     * @return The main screen. If the singleton instance does not exist,
     * <code>null</code> is returned.
     */
    public static final FileOpenDialog getMainScreen()
    {
        if (m_docViewApp == null)
        {
            return null;
        }

        // This caches FileOpenDialog.getInstance(). getFileBrowser builds its own FileOpenDialog
        // with new, separately from this one.
        if (m_docViewApp.m_mainScreen == null)
        {
            m_docViewApp.m_mainScreen = FileOpenDialog.getInstance();
        }

        return m_docViewApp.m_mainScreen;
    }

    /** Activates the main screen. */
    public final void showMainScreen()
    {
        m_display.setCurrent(getMainScreen());
    }

    /** Sets a settings value. */
    public static final void storeSetting(final String key, final int value)
    {
        // The singleton must exist. The value is stored as a decimal string, so getInt reads it
        // back.
        if (m_docViewApp.settings != null)
        {
            m_docViewApp.settings.put(key, Integer.toString(value));
        }
    }

    /** Returns an integer value. */
    public static final int getInt(final String key)
    {
        return getIntOrDefault(key, 0);
    }

    /** Returns an integer value. */
    public static final int getIntOrDefault(final String key, final int dflt)
    {
        try
        {
            String value;

            if ((value = getString(key)) == null)
            {
                return dflt;
            }

            // Text that does not parse falls back to dflt. For example, "abc" or " 5" (parseInt
            // does not trim) both give dflt.
            return Integer.parseInt(value);
        }
        catch (Throwable e)
        {
            // Not a number; fall back to the default.
        }

        return dflt;
    }

    /**
     * Load an image from a resource.
     *
     * @param key The resource key.
     * @return The image or null if not available.
     */
    public static final Image getResourceImage(final String key)
    {
        Image image = null;
        String resPath = null;

        try
        {
            if ((resPath = getString(key)) == null)
            {
                return null;
            }

            // Any failure to create the image is logged, and null is returned.
            image = Image.createImage(resPath);
        }
        catch (Exception e)
        {
            logException("getResourceImage(" + key +
                "=>" + resPath + ")", e);
        }

        return image;
    }

    public static final void returnToMain()
    {
        m_docViewApp.showMainScreen();
    }

    public static final DocumentView2 getDocumentInfoForm() {
        if (m_docViewApp.documentInfoForm == null) {
            m_docViewApp.documentInfoForm = new DocumentView2();
        }
        return m_docViewApp.documentInfoForm;
    }

    public static final AboutScreen getAboutScreen() {
        if (m_docViewApp.aboutScreen == null) {
            m_docViewApp.aboutScreen = new AboutScreen();
        }
        return m_docViewApp.aboutScreen;
    }

    public static final FileOpenDialog getFileBrowser() {
        if (m_docViewApp.fileBrowser == null) {
            m_docViewApp.fileBrowser = new FileOpenDialog();
        }
        return m_docViewApp.fileBrowser;
    }

    public static final Timer getTimer() {
        if (m_docViewApp == null) {
            return null;
        }
        return m_docViewApp.timer;
    }

    /**
     * Show an alert.
     *
     * @param reason The resource key of the alert text; used as the text if not found.
     * @param message The message to trace.
     * @param he The exception to trace, if any.
     * @param alertType
     * @param timeout The timeout. 0 means infinite.
     * @param next The screen to display after the alert is dismissed.
     */
    public static final void showAlert(
        String reason,
        String message,
        Throwable he,
        AlertType alertType,
        int timeout,
        Displayable next)
    {
        // The trace text is only built when tracing is enabled.
        if (isLogEnabled(LogFlags.TRACE))
        {
            if (he != null)
            {
                logTrace(message + he);
            }
            else
            {
                logTrace(message);
            }
        }

        String theReasonString;

        // A missing or empty resource makes the key itself the alert text.
        if ((theReasonString =
            MSViewerMIDlet.getString(reason)) == null ||
            theReasonString.length() == 0)
        {
            theReasonString = reason;
        }

        // Display a message in an alert panel for a time given by timeout.

        Alert alert = new Alert(
            "",
            theReasonString,
            null,
            alertType);

        alert.setTimeout(timeout);
        MSViewerMIDlet.getDisplay().setCurrent(alert, next);
    }

    /**
     * Quick way to check the state of a feature.
     *
     * @param featureKey The feature's key.
     * @return Always <code>true</code>.
     * @see #getBoolean(String)
     */
    public static final boolean isFeatureEnabled(final String featureKey)
    {
        // The key is ignored, so every feature reports as enabled.
        return true;
    }

    /**
     * Concrete <code>LoadListener</code> that opens the current document.
     */
    final class OpenDocumentJob extends LoadListener
    {
        /** The parent must be accessible. */
        private final MSViewerMIDlet parent;

        /**
         * Default constructor.
         */
        public OpenDocumentJob()
        {
            this.parent = MSViewerMIDlet.this;
        }

        /**
         * Loads the document through the parent.
         */
        public final void onLoad()
        {
            // The cancelled flag is reset on every load because the same job instance serves each
            // open.
            setCancelled(false);
            parent.loadDocument(this);
        }

        /**
         * Determines if the job is ready.
         * @return <code>true</code>, if it is (the only code path).
         */
        public final boolean isReady()
        {
            return true;
        }

        /**
         * Finishes the job and closes the parent's document viewer.
         */
        public final void onCancel()
        {
            // The job is finished before the parent aborts the running viewer.
            finish();
            parent.onDocumentEvent(this);
        }
    }
}
