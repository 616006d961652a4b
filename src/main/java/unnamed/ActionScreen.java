package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

/**
 * Asks "Are you sure?" over a screen: Yes calls <code>onAction()</code>, No returns to the screen.
 */
public abstract class ActionScreen extends ConfirmAlert {
    public ActionScreen(Displayable parent) {
        // The question starts with a space, and the alert has no image.
        super(parent, MSViewerMIDlet.getString("application.title"),
                " " + MSViewerMIDlet.getString("areYouSure.label"), null, AlertType.CONFIRMATION);
    }

    /**
     * Yes leads only to the subclass's onAction.
     */
    public final void onConfirm() {
        onAction();
    }

    public abstract void onAction();
}
