package unnamed;

/**
 * A table cell's descriptor (TC80, 20 bytes in sprmTDefTable): flags, width and the four borders.
 */
public final class CellFormat {
    public int flags;
    public ArrayRef topBorder, leftBorder, bottomBorder, rightBorder;

    public CellFormat(byte[] data, int offset) {
        flags = ByteUtil.readUnsignedShort(data, offset);
        topBorder = new ArrayRef(data, offset + 4);
        leftBorder = new ArrayRef(data, offset + 8);
        bottomBorder = new ArrayRef(data, offset + 12);
        rightBorder = new ArrayRef(data, offset + 16);
    }

    public byte getCellType() {
        return (byte) flags;
    }
}
