/*
 * An LCDUI command that carries its own action. Subclasses implement execute(), and the optional
 * screen field holds a Displayable for that action to use. The two-argument constructor makes a
 * SCREEN-type command.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * A command that carries its own action.
 */
public abstract class ActionCommand extends Command {
    public Displayable screen;

    public ActionCommand(String label, int priority) {
        this(label, Command.SCREEN, priority);
    }

    public ActionCommand(String label, int type, int priority) {
        super(label, type, priority);
    }

    public ActionCommand(String label, int type, int priority, Displayable screen) {
        super(label, type, priority);
        this.screen = screen;
    }

    public abstract void execute();
}
