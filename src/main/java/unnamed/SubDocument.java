/*
 * Holds a start and end position, a type and the ItemGroup the range belongs to, all set once by
 * the constructor.
 */
package unnamed;

/** A range of the document's text. */
public class SubDocument {
    public int start;
    public int end;
    public int type;
    public ItemGroup parent;

    public SubDocument(int start, int end, int type, ItemGroup parent) {
        this.start = start;
        this.end = end;
        this.type = type;
        this.parent = parent;
    }
}
