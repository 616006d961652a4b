package unnamed;

/**
 * One header or footer story of a section: its character positions and its index in the section's six.
 */
public final class SegmentEntry {
    public int start;
    public int end;
    public int index;
    public SegmentTable owner;

    public SegmentEntry(int start, int end, int index, SegmentTable owner) {
        this.start = start;
        this.end = end;
        this.index = index;
        this.owner = owner;
    }
}
