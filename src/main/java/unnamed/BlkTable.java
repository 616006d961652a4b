/*
 * Reads a PLC in place from a byte array. The count is derived from the table's size, and entry(i)
 * copies the i-th data block and pairs it with offsets i and i+1.
 */
package unnamed;

/**
 * A PLC: count+1 file offsets followed by count entries of cbData bytes.
 */
public final class BlkTable {
    public int count;
    private byte[] data;
    private int offset;
    private int cbData;

    public BlkTable(byte[] data, int offset, int size, int cbData) {
        this.data = data;
        this.offset = offset;
        this.cbData = cbData;
        // Each entry takes 4 offset bytes plus cbData, with one extra trailing offset; e.g. size
        // 28 with cbData 8 gives (28-4)/12 = 2.
        count = (size - 4) / (4 + cbData);
    }

    public CellSpan entry(int i) {
        byte[] value = new byte[cbData];
        System.arraycopy(data, offset + 4 * (count + 1) + cbData * i, value, 0, cbData);
        return new CellSpan(ByteUtil.readInt(data, offset + 4 * i), ByteUtil.readInt(data, offset + 4 * (i + 1)), value);
    }
}
