package unnamed;

/** Line spacing (LSPD): dyaLine and fMultLinespace. */
public final class Buffer {
    public short dyaLine;
    public short fMultLinespace;

    public Buffer(byte[] data, int offset) {
        dyaLine = ByteUtil.readShort(data, offset);
        fMultLinespace = ByteUtil.readShort(data, offset + 2);
    }
}
