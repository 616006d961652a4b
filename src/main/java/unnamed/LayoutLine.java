package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One line of a laid-out Word document: a line of text, or a table or picture shown as one line.
 */
public interface LayoutLine {
    /** @return the line's height in pixels. */
    int getImageHeight();

    /**
     * Paints the line at <code>pos.line</code> (its top when downward, else its bottom)
     * and moves <code>pos.line</code> past it.
     */
    void paint(Graphics g, TextPosition pos, TextPosition cursor, Selection selection, boolean downward);

    /** @return the number of characters, where the cursor can stand. */
    int length();
}
