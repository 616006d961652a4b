package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * One-time setup of the application, and the screen that a sub-screen (Help, a table) returns to.
 */
public final class AppInitializer {
    public static Displayable parentDisplay;

    /** Creates the application's log; the "log.flags" setting or property enables its categories. */
    public static void init(MIDlet midlet) {
        MSViewerMIDlet.logger = new Logger(MSViewerMIDlet.getString("log.flags"));
    }

    public static void setParentDisplay(Displayable d) {
        parentDisplay = d;
    }

    public static Displayable getParentDisplay() {
        return parentDisplay;
    }

    /** Remembers the screen before a sub-screen opens (same as <code>setParentDisplay</code>). */
    public static void initialize(Displayable d) {
        setParentDisplay(d);
    }

    /** Plays the sound of the alert type (e.g. at the font size limit). */
    public static void signal(AlertType type) {
        type.playSound(MSViewerMIDlet.getDisplay());
    }
}
