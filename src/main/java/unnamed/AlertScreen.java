/*
 * An alert with an empty title that sends every command to onDismiss(), which does nothing unless
 * a subclass overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * An alert that calls <code>onDismiss()</code> when it is dismissed.
 */
public class AlertScreen extends Alert implements CommandListener {
    public AlertScreen(String text, AlertType type) {
        super("", text, null, type);
        setCommandListener(this);
    }

    /**
     * Every command on this alert arrives here, whichever it is.
     */
    public final void commandAction(Command c, Displayable d) {
        onDismiss();
    }

    public void onDismiss() {
    }
}
