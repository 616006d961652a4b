package unnamed;

/**
 * What the grid needs of a cell to draw it.
 */
public interface Cell {
    String getText();

    int getRow();

    int getColumn();

    /** Fill colour, 0xRRGGBB. */
    int getBackground();

    /** Text colour, 0xRRGGBB. */
    int getForeground();

    /** The <code>Font</code> style bits of the cell's text. */
    int getFontStyle();

    short getTopBorderStyle();

    short getBottomBorderStyle();

    short getLeftBorderStyle();

    short getRightBorderStyle();

    int getTopBorderColor();

    int getBottomBorderColor();

    int getLeftBorderColor();

    int getRightBorderColor();

    /**
     * Either diagonal or both may be set. They share one colour and one style.
     */
    boolean hasDiagonalDown();

    boolean hasDiagonalUp();

    int getDiagonalColor();

    short getDiagonalStyle();

    /**
     * Horizontal and vertical alignment are separate flags, so a cell may be centred and
     * top-aligned at once.
     */
    boolean isCentered();

    boolean isRightAligned();

    boolean isTopAligned();

    boolean isBottomAligned();
}
