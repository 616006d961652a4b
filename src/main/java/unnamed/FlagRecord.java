package unnamed;

/**
 * A record that is written as a single type byte.
 */
public final class FlagRecord extends BaseRecord {
    public FlagRecord() {
    }

    public FlagRecord(byte[] data, int offset) {
    }

    public int getSize() {
        return 1;
    }

    /**
     * Writes only the type byte, matching getSize() of 1.
     */
    public void writeTo(byte[] data, int offset) {
        data[offset + 0] = 16;
    }
}
