package unnamed;

/**
 * One SPRM (a property modifier) in a Word grpprl: the opcode, its operand and its size.
 */
public final class RawRecord {
    public byte[] data;
    /** Where the operand starts (after the length of a variable operand). */
    public int offset;
    /** The low 9 bits of the sprm. */
    public int opcode;
    /** The sgc: 1 paragraph, 2 character, 3 picture, 4 section, 5 table. */
    public int kind;
    /** The spra: the operand size code. */
    public int type;
    /** The bytes the sprm takes, opcode included. */
    public int size;
    public int length;

    public RawRecord(byte[] data, int offset) {
        this.data = data;
        int sprm = ByteUtil.readUnsignedShort(data, offset);
        opcode = sprm & 0x1FF;
        kind = (sprm >> 10) & 7;
        type = (sprm >> 13) & 7;
        this.offset = offset + 2;
        switch (type) {
            case 0:
            case 1:
                size = 3;
                break;
            case 2:
            case 4:
            case 5:
                size = 4;
                break;
            case 3:
                size = 6;
                break;
            case 7:
                size = 5;
                break;
            default:
                if (sprm == 0xD608 || sprm == 0xC615) {
                    size = ByteUtil.readUnsignedShort(data, this.offset) + 3;
                    this.offset += 2;
                } else {
                    size = (data[this.offset++] & 0xFF) + 3;
                }
        }
        length = size;
    }

    /** @return the operand as a number (signed for 1 and 2 bytes). */
    public int readValue() {
        switch (type) {
            case 2:
            case 4:
            case 5:
                return ByteUtil.readShort(data, offset);
            case 3:
                return ByteUtil.readInt(data, offset);
            case 7:
                return ByteUtil.readUnsignedShort(data, offset) | (data[offset + 2] & 0xFF) << 16;
            default:
                return data[offset];
        }
    }
}
