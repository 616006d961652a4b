package unnamed;

/**
 * A range of character positions.
 */
public final class Range {
    /**
     * Plain holder; start <= end is not checked.
     */
    public int start;
    public int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
