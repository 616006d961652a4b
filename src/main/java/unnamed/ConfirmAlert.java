/*
 * A Yes/No alert. The constructor sets an unlimited timeout, adds Yes and No commands and listens
 * for both. Yes runs the subclass's onConfirm(), and any other command makes parent current again.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * A Yes/No question: Yes calls <code>onConfirm()</code>, No returns to the parent screen.
 */
public abstract class ConfirmAlert extends Alert implements CommandListener {
    public Displayable parent;
    public Command yesCommand = new Command(MSViewerMIDlet.getString("yes.label"), Command.OK, 1);

    public ConfirmAlert(Displayable parent, String title, String text, Image image, AlertType type) {
        super(title, text, image, type);
        this.parent = parent;
        // With FOREVER, the alert stays up until a command is chosen, so a timeout can't skip the
        // answer.
        setTimeout(Alert.FOREVER);
        addCommand(yesCommand);
        addCommand(new Command(MSViewerMIDlet.getString("no.label"), Command.CANCEL, 2));
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == yesCommand) {
            // onConfirm must pick the next screen itself; only the No path returns to parent here.
            onConfirm();
        } else {
            MSViewerMIDlet.getDisplay().setCurrent(parent);
        }
    }

    public abstract void onConfirm();
}
