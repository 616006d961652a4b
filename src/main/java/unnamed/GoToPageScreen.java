/*
 * A text prompt of up to 64 characters. OK passes the entered text to the viewer's onText, and any
 * other command calls restoreView. The viewer field must be set before any command arrives.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The viewers' Find/Go prompt: OK hands the text to the viewer, Cancel returns to it.
 */
public final class GoToPageScreen extends TextBox implements CommandListener {
    public DocumentViewer viewer;
    public Command okCommand = new Command(MSViewerMIDlet.getString("ok.label"), Command.OK, 1);

    public GoToPageScreen() {
        super(MSViewerMIDlet.getString("findPrompt.label"), "", 64, TextField.ANY);
        addCommand(okCommand);
        addCommand(new Command(MSViewerMIDlet.getString("cancel.label"), Command.CANCEL, 2));
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            viewer.onText(getString());
        } else {
            // Cancel, and any other command that is not OK, ends up here.
            viewer.restoreView();
        }
    }
}
