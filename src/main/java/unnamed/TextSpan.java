package unnamed;

/**
 * A span of a Word stream between two offsets, holding what was read there.
 */
public class TextSpan {
    public int startPos;
    public int endPos;
    public Object content;

    public TextSpan(int start, int end, Object content) {
        startPos = start;
        endPos = end;
        this.content = content;
    }

    /** @return true if o is a span of the same class over the same offsets. */
    public final boolean isSameKind(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        TextSpan span = (TextSpan) o;
        return span.startPos == startPos && span.endPos == endPos;
    }
}
