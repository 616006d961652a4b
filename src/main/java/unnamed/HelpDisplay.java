package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * Shows the help: a list of the topics' names; a topic shows its paragraphs.
 * Back goes from a topic to the list, and from the list to the screen help was opened from.
 */
public final class HelpDisplay extends List implements CommandListener {
    public HelpTopic root;
    public Command backCommand = new Command(MSViewerMIDlet.getString("back.label"), Command.BACK, 1);

    public HelpDisplay(HelpTopic root) {
        super(root.name, Choice.IMPLICIT);
        this.root = root;
        for (int i = 0; i < root.children.size(); i++) {
            append(((HelpTopic) root.children.elementAt(i)).name, null);
        }
        addCommand(backCommand);
        setCommandListener(this);
        MSViewerMIDlet.getDisplay().setCurrent(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            HelpTopic topic = (HelpTopic) root.children.elementAt(getSelectedIndex());
            Form page = new Form(topic.name);
            for (int i = 0; i < topic.paragraphs.size(); i++) {
                page.append(topic.paragraphs.elementAt(i) + "\n");
            }
            page.addCommand(backCommand);
            page.setCommandListener(this);
            MSViewerMIDlet.getDisplay().setCurrent(page);
        } else if (d == this) {
            MSViewerMIDlet.getDisplay().setCurrent(AppInitializer.getParentDisplay());
        } else {
            MSViewerMIDlet.getDisplay().setCurrent(this);
        }
    }
}
