/*
 * Holds one Word table cell for the grid: its text with a counted number of lines, the font style,
 * and per-side border types and colours. Border types are mapped to the grid's codes when read,
 * and ico indexes to RGB when set. Background, foreground, alignment and diagonals are fixed
 * answers.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** A cell of a Word table: its text and its four borders (0 top, 1 left, 2 bottom, 3 right). */
public final class TextCell implements CellData {
    /** Word's colour indexes (ico) as 0xRRGGBB; 0 is "auto". */
    public static final int[] COLORS = {0x000000, 0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000,
        0xFFFF00, 0xFFFFFF, 0x000080, 0x008080, 0x008000, 0x800080, 0x800000, 0x808000, 0x808080, 0xC0C0C0};
    public String text;
    /**
     * One more than the number of '\n' characters in the text, recounted by each setText.
     */
    public int lines = 1;
    public int fontStyle;
    public int row;
    public int column;
    public int index;
    public byte flags;
    /**
     * Raw Word border types by side, kept as given and mapped by getBorderStyle.
     */
    public int[] styles = new int[4];
    /**
     * Already RGB, because setColor converts before storing.
     */
    public int[] colors = new int[4];

    public void setText(String text, Font font, int x, int y, int width) {
        this.text = text;
        lines = 1;
        // Counts each '\n' once, so "a\nb\nc" gives 3 lines.
        for (int i = text.indexOf('\n'); i >= 0; i = text.indexOf('\n', i + 1)) {
            lines++;
        }
        fontStyle = font.getStyle();
    }

    public void updateText(String text, Font font, int x, int y, int width) {
        setText(text, font, x, y, width);
    }

    public void setStyle(int type, int side) {
        styles[side] = type;
    }

    public void setColor(int ico, int side) {
        // An ico past the table falls back to entry 0, black: ico 6 stores 0xFF0000, and ico 20
        // stores 0x000000.
        colors[side] = COLORS[ico < COLORS.length ? ico : 0];
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getText() {
        return text;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getBackground() {
        return 0xFFFFFF;
    }

    public int getForeground() {
        return 0x000000;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    /** @return the grid's border code: 0 none, 5 double, 1 any other line */
    public short getBorderStyle(int side) {
        int type = styles[side];
        // Types 0 and 0xFF mean no border; type 3 becomes 5 (double), and every other type becomes
        // 1 (a single line).
        return (short) (type == 0 || type == 0xFF ? 0 : type == 3 ? 5 : 1);
    }

    public short getTopBorderStyle() {
        return getBorderStyle(0);
    }

    public short getLeftBorderStyle() {
        return getBorderStyle(1);
    }

    public short getBottomBorderStyle() {
        return getBorderStyle(2);
    }

    public short getRightBorderStyle() {
        return getBorderStyle(3);
    }

    public int getTopBorderColor() {
        return colors[0];
    }

    public int getLeftBorderColor() {
        return colors[1];
    }

    public int getBottomBorderColor() {
        return colors[2];
    }

    public int getRightBorderColor() {
        return colors[3];
    }

    /**
     * No diagonals, and the alignment below is fixed at top left, for every cell.
     */
    public boolean hasDiagonalDown() {
        return false;
    }

    public boolean hasDiagonalUp() {
        return false;
    }

    public int getDiagonalColor() {
        return 0;
    }

    public short getDiagonalStyle() {
        return 0;
    }

    public boolean isCentered() {
        return false;
    }

    public boolean isRightAligned() {
        return false;
    }

    public boolean isTopAligned() {
        return true;
    }

    public boolean isBottomAligned() {
        return false;
    }
}
