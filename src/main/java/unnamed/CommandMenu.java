/*
 * An implicit LCDUI list whose rows match the items vector index for index. addItem appends to
 * both, clear empties both, and selecting a row performs the item at the same index.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * A viewer's menu: a list of <code>ActionItem</code>s; selecting one performs it.
 */
public final class CommandMenu extends List implements CommandListener {
    public DocumentViewer owner;
    public Vector items = new Vector();

    public CommandMenu(DocumentViewer owner) {
        super(null, Choice.IMPLICIT);
        this.owner = owner;
        setCommandListener(this);
    }

    public final void addItem(ActionItem item) {
        items.addElement(item);
        // The row shows the label text as it is at this call.
        append(item.getLabel(), null);
    }

    public final void clear() {
        items.removeAllElements();
        deleteAll();
    }

    public final void commandAction(Command c, Displayable d) {
        // Only the list's select command acts, and only while a row is selected; other commands
        // are ignored.
        if (c == List.SELECT_COMMAND && getSelectedIndex() >= 0) {
            ((ActionItem) items.elementAt(getSelectedIndex())).perform();
        }
    }
}
