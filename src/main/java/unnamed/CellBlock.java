/*
 * Reads one 512-byte FKP page in place. The page's last byte is the run count, and get(i) finds
 * run i's offset byte, copies that run's property bytes and pairs them with run i's start and end
 * offsets.
 */
package unnamed;

/**
 * An FKP: a 512-byte page of runs with their CHPX (entries of 1 byte) or PAPX (entries of 13 bytes).
 */
public final class CellBlock {
    public int count;
    private byte[] data;
    private int page;
    private int entrySize;

    public CellBlock(byte[] data, int page, int entrySize) {
        this.data = data;
        this.page = page;
        this.entrySize = entrySize;
        count = data[page + 511] & 0xFF;
    }

    public CellSpan get(int i) {
        // The offset bytes follow the count+1 run offsets, and entrySize steps from one entry to
        // the next; only the first byte of each entry is read.
        int b = data[page + 4 * (count + 1) + entrySize * i] & 0xFF;
        byte[] value = new byte[0];
        if (b != 0) {
            // The offset counts 2-byte words from the page start, and an offset of 0 leaves an
            // empty value.
            int p = page + 2 * b;
            int cb = data[p++] & 0xFF;
            if (entrySize == 1) {
                value = new byte[cb];
            } else if (cb != 0) {
                // For PAPX a nonzero cb counts words, and its own byte is one of them; a zero cb
                // means the next byte holds the word count.
                value = new byte[2 * cb - 1];
            } else {
                value = new byte[2 * (data[p++] & 0xFF)];
            }
            System.arraycopy(data, p, value, 0, value.length);
        }
        return new CellSpan(ByteUtil.readInt(data, page + 4 * i), ByteUtil.readInt(data, page + 4 * (i + 1)), value);
    }
}
