package unnamed;

/**
 * The selected text, from <code>start</code> to <code>end</code>; (-1,-1) while unset.
 * The setters copy the positions.
 */
public final class Selection {
    public TextPosition start = new TextPosition(-1, -1);
    public TextPosition end = new TextPosition(-1, -1);

    public void setStart(TextPosition p) {
        start = new TextPosition(p.column, p.line);
    }

    public void setEnd(TextPosition p) {
        end = new TextPosition(p.column, p.line);
    }
}
