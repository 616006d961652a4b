package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture of a Word document, shown as one line: the picture marker (the broken one when MIDP cannot
 * decode the picture), highlighted when the cursor is on it; then FIRE shows the picture.
 */
public final class PictureLine implements LayoutLine {
    public Image image;
    public LineContext view;
    /** The line's index in the document. */
    public int index;
    public Image marker;
    public Image highlightMarker;

    public PictureLine(Image image, LineContext view, int index) {
        this.image = image;
        this.view = view;
        this.index = index;
        String key = image == null ? "brokenImageText" : "imageText";
        marker = MSViewerMIDlet.getResourceImage(key + ".image");
        highlightMarker = MSViewerMIDlet.getResourceImage(key + ".highlight.image");
    }

    public int getImageHeight() {
        // Uses the plain marker, while paint advances by the image it draws, so both markers need
        // the same height.
        return marker.getHeight();
    }

    public int length() {
        // The cursor has one position on a picture.
        return 1;
    }

    public void paint(Graphics g, TextPosition pos, TextPosition cursor, Selection selection, boolean downward) {
        Image bitmap = marker;
        // Painting the cursor's line hands the picture to the view, which is what FIRE shows. An
        // undecodable picture sets unknownFormat instead, so painting has side effects.
        if (cursor.line == index) {
            bitmap = highlightMarker;
            if (image != null) {
                view.setImage(image);
            } else {
                view.unknownFormat = true;
            }
        }
        // Anchored at the top when painting downward and at the bottom when upward, so pos.line is
        // always the edge next to the lines already painted.
        g.drawImage(bitmap, view.getTextWidth() / 2, pos.line, downward ? Graphics.TOP | Graphics.HCENTER : Graphics.BOTTOM | Graphics.HCENTER);
        pos.line += downward ? bitmap.getHeight() : -bitmap.getHeight();
    }
}
