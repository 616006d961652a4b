/*
 * Little-endian integer reads from a byte array at an offset. Wider reads are built from narrower
 * ones, and getShort, getInt and toInt are aliases for them.
 */
package unnamed;

/**
 * Little-endian reads from byte arrays (OLE2, Word and BIFF are little-endian).
 */
public final class ByteUtil {

    public static final int readUnsignedByte(byte[] d, int off) {
        return d[off] & 0xFF;
    }

    public static final short readShort(byte[] d, int off) {
        // The high byte is left signed, so the short carries the sign; e.g. bytes 0xFF, 0xFF give
        // -1.
        return (short) ((d[off] & 0xFF) | (d[off + 1] << 8));
    }

    public static final int readUnsignedShort(byte[] d, int off) {
        return readShort(d, off) & 0xFFFF;
    }

    public static final int readInt(byte[] d, int off) {
        return (d[off] & 0xFF) | ((d[off + 1] & 0xFF) << 8)
                | ((d[off + 2] & 0xFF) << 16) | (d[off + 3] << 24);
    }

    public static final long readLong(byte[] d, int off) {
        // The low word is masked so that its sign does not spread into the high 32 bits.
        return (readInt(d, off) & 0xFFFFFFFFL) | ((long) readInt(d, off + 4) << 32);
    }

    public static final short getShort(byte[] d, int off) {
        return readShort(d, off);
    }

    public static final int getInt(byte[] d, int off) {
        return readInt(d, off);
    }

    public static final int toInt(byte[] d) {
        return readInt(d, 0);
    }
}
