/*
 * A canvas that shows one image centred on the viewer's background colour, with the title of its
 * parent LineContext. setImage must be called before the canvas is painted. Back, or the FIRE game
 * action, makes the parent current again.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows a picture of a Word document; Back or FIRE returns to the text.
 */
public final class ImageView extends Canvas implements CommandListener {
    public LineContext parent;
    public Image image;

    public ImageView(LineContext parent) {
        this.parent = parent;
        addCommand(new Command(MSViewerMIDlet.getString("back.label"), Command.BACK, 1));
        setCommandListener(this);
    }

    public void setImage(Image image) {
        this.image = image;
        // The title is copied from the parent at each setImage call and is not updated afterwards.
        setTitle(parent.getTitle());
    }

    protected void paint(Graphics g) {
        g.setColor(DocumentViewer.backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        // Centre anchors keep a larger image centred, cropped equally on opposite sides.
        g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == FIRE) {
            close();
        }
    }

    public void commandAction(Command c, Displayable d) {
        // Back is the only command added, so any command closes the view.
        close();
    }

    public void close() {
        MSViewerMIDlet.getDisplay().setCurrent(parent);
    }
}
