package unnamed;

/** The date and time (DTTM) of a property revision mark. */
public final class FrameHeader {
    public int value;

    public FrameHeader(byte[] data, int offset) {
        value = ByteUtil.readInt(data, offset);
    }
}
