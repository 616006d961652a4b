package unnamed;

/**
 * A pair of coordinates: (column, line) in a text, or (column, row), (start, end), (width, height) in a grid.
 */
public final class TextPosition {
    public int column;
    public int line;

    public TextPosition() {
    }

    public TextPosition(int column, int line) {
        this.column = column;
        this.line = line;
    }

    public final String toString() {
        return "(" + column + "," + line + ")";
    }
}
