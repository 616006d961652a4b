/*
 * Parses a fixed 16-byte header from a byte array: a 4-byte id, two more 4-byte ints, a
 * level-count byte and 3 reserved bytes. levels is then sized by that count and filled later
 * through setLevel. equals compares the levels pairwise by type and data, then compares every
 * header field.
 */
package unnamed;

public final class TableHeader {
    public int listId;
    public int reserved1;
    public int reserved2;
    public byte levelCount;

    public byte reserved[] = new byte[3];

    public ElementRecord[] levels;

    public TableHeader(byte[] data, int offset) {
        listId = ByteUtil.readInt(data, offset);
        offset += 4;

        reserved1 = ByteUtil.readInt(data, offset);
        offset += 4;

        reserved2 = ByteUtil.readInt(data, offset);
        offset += 4;

        // A signed byte, so a count above 127 is negative and the array allocation below throws.
        levelCount = data[offset++];

        System.arraycopy(data, offset, reserved, 0, reserved.length);
        levels = new ElementRecord[levelCount];
    }

    public void setLevel(int i, ElementRecord level) {
        this.levels[i] = level;
    }

    public boolean equals(Object val) {
        if(!(val instanceof TableHeader)) {
            return false;
        }

        TableHeader other = (TableHeader)val;

        int i, j;
        // The comparison stops at the first null level on either side, so later levels are not
        // compared.
        for(i = 0, j = 0; i < other.levels.length && j < levels.length && other.levels[i] != null && levels[j] != null; i++, j++) {
            if(other.levels[i].getType() != levels[j].getType()) {
                return false;
            }

            if(!ArrayComparer.equalArrays(other.levels[i].getData(), levels[j].getData())) {
                return false;
            }
        }

        if(i != j) {
            return false;
        }

        if(other.levelCount == levelCount &&
                other.listId == listId &&
                other.reserved1 == reserved1 &&
                other.reserved2 == reserved2 &&
                ArrayComparer.equalArrays(other.reserved, reserved)) {
            return true;
        }

        return false;
    }
}
