package unnamed;

/**
 * The FIB fields a <code>SegmentTable</code> reads: where the header/footer table (plcfHdd) is,
 * and the lengths of the main text and the footnotes that its story positions follow.
 */
public final class BofRecord {
    /** ccpText */
    public int textLength;
    /** ccpFtn */
    public int footnoteLength;
    public int tableOffset;
    public int tableSize;

    public BofRecord(byte[] wordDocument) {
        // The FibRgLw counts start at 0x3E. Entries 3 and 4 are ccpText and ccpFtn.
        IndexTable counts = new IndexTable(wordDocument, 0x3E);
        textLength = counts.offsets[3];
        footnoteLength = counts.offsets[4];
        // fcPlcfHdd and lcbPlcfHdd are at 0xF2 and 0xF6.
        tableOffset = ByteUtil.readInt(wordDocument, 0xF2);
        tableSize = ByteUtil.readInt(wordDocument, 0xF6);
    }

    public int getTableOffset() {
        return tableOffset;
    }

    public int getTableSize() {
        return tableSize;
    }
}
