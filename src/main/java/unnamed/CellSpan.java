package unnamed;

/**
 * A run [start, end) of file offsets with the bytes that belong to it: a PLC entry, or an FKP run with its
 * CHPX or PAPX.
 */
public final class CellSpan {
    public int start;
    public int end;
    public byte[] data;

    public CellSpan(int start, int end, byte[] data) {
        this.start = start;
        this.end = end;
        this.data = data;
    }

    public byte[] value() {
        return data;
    }
}
