/*
 * Shows the About form, built once from localized strings: an optional icon, the title, version
 * and e-mail lines, and a single Back command. Any command returns the display to parentScreen, so
 * the caller must set that field before showing this form.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

/**
 * The About screen: the application's icon, title, version and e-mail address; Back returns.
 */
public final class AboutScreen extends Form implements CommandListener {
    /**
     * This is the screen that commandAction switches back to.
     */
    public Displayable parentScreen;

    public AboutScreen() {
        super(MSViewerMIDlet.getString("about.label"));
        Image icon = MSViewerMIDlet.getResourceImage("application.icon");
        // If the icon resource is missing, the form simply starts with the title.
        if (icon != null) {
            append(icon);
        }
        append(MSViewerMIDlet.getString("application.title") + "\n");
        append(MSViewerMIDlet.getString("version.label") + ": "
                + MSViewerMIDlet.getString("application.version") + "\n");
        append(MSViewerMIDlet.getString("email.label") + ": "
                + MSViewerMIDlet.getString("application.emailaddress"));
        addCommand(new Command(MSViewerMIDlet.getString("back.label"), Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Back is the only command, so the command and screen passed in are not checked.
     */
    public final void commandAction(Command c, Displayable d) {
        MSViewerMIDlet.getDisplay().setCurrent(parentScreen);
    }
}
