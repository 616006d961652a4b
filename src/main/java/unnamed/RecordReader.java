package unnamed;

/**
 * Reads the borders of an XF record: its bytes 10 to 17 (line styles, colour indexes, diagonals).
 */
public final class RecordReader {
    private int borders;
    private int colors;

    /** @param off the offset of the XF's byte 10 */
    public RecordReader(byte[] data, int off) {
        // borders holds bytes 10 to 13, colors bytes 14 to 17.
        borders = ByteUtil.readInt(data, off);
        colors = ByteUtil.readInt(data, off + 4);
    }

    public final short readLeftBorder() {
        // Line styles are 4-bit fields: left bits 0-3, right 4-7, top 8-11, bottom 12-15.
        return (short) (borders & 0xF);
    }

    public final short readRightBorder() {
        return (short) ((borders >> 4) & 0xF);
    }

    public final short readTopBorder() {
        return (short) ((borders >> 8) & 0xF);
    }

    public final short readBottomBorder() {
        return (short) ((borders >> 12) & 0xF);
    }

    public final short readLeftColor() {
        // Colour indexes are 7 bits wide: left bits 16-22, right bits 23-29.
        return (short) ((borders >> 16) & 0x7F);
    }

    public final short readRightColor() {
        return (short) ((borders >> 23) & 0x7F);
    }

    public final short readTopColor() {
        // In colors: top bits 0-6, bottom 7-13, diagonal colour 14-20, diagonal style 21-24.
        return (short) (colors & 0x7F);
    }

    public final short readBottomColor() {
        return (short) ((colors >> 7) & 0x7F);
    }

    /** @return the diagonals: 1 down (top left to bottom right), 2 up */
    public final short readDiagonals() {
        // Bits 30-31; 3 means both diagonals.
        return (short) ((borders >>> 30) & 3);
    }

    /** @return the diagonals' line style */
    public final short readDiagonalStyle() {
        return (short) ((colors >> 21) & 0xF);
    }

    /** @return the diagonals' colour index */
    public final short readDiagonalColor() {
        return (short) ((colors >> 14) & 0x7F);
    }
}
