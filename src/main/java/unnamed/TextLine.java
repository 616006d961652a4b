/*
 * Paints one line of text at a vertical position held in a shared TextPosition, shading the part
 * inside the selection and drawing a one-pixel cursor bar, then advancing that position so
 * successive calls stack lines downward or upward.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text of a Word document, as wide as the screen, in the viewer's font.
 */
public final class TextLine implements LayoutLine {
    public static final int SELECTION_COLOR = 0xC0C0FF;

    public String text;
    public Font font;
    /** The line's index in the document. */
    public int index;

    public TextLine(String text, Font font, int index) {
        this.text = text;
        this.font = font;
        this.index = index;
    }

    public int getImageHeight() {
        return font.getHeight();
    }

    public int length() {
        return text.length();
    }

    public void paint(Graphics g, TextPosition pos, TextPosition cursor, Selection selection, boolean downward) {
        int h = getImageHeight();
        // Downward, pos.line is the line's top; upward, it is the bottom edge.
        int y = downward ? pos.line : pos.line - h;
        int n = text.length();
        g.setFont(font);

        TextPosition start = selection.start;
        TextPosition end = selection.end;
        if (start.line >= 0 && end.line >= 0 && start.line <= index && index <= end.line) {
            // Columns clamp to the text length; lines strictly between the selection's ends are
            // shaded whole.
            int from = start.line == index ? Math.min(start.column, n) : 0;
            int to = end.line == index ? Math.min(end.column, n) : n;
            if (from < to) {
                g.setColor(SELECTION_COLOR);
                g.fillRect(1 + font.substringWidth(text, 0, from), y, font.substringWidth(text, from, to - from), h);
            }
        }

        g.setColor(DocumentViewer.foregroundColor);
        g.drawString(text, 1, y, Graphics.TOP | Graphics.LEFT);
        if (cursor.line == index) {
            // A cursor column past the end sits after the last character.
            int x = 1 + font.substringWidth(text, 0, Math.max(0, Math.min(cursor.column, n)));
            g.drawLine(x, y, x, y + h - 1);
        }

        // Move by the line height so the next line paints adjacent.
        pos.line += downward ? h : -h;
    }
}
