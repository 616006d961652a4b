package unnamed;

public final class TableHeader {
    public int startOffset;
    public int endOffset;
    public int totalLength;
    public byte cellCount;

    public byte reserved[] = new byte[3];

    public ElementRecord[] cells;

    public TableHeader(byte[] resourceData, int offset) {
        startOffset = ByteUtil.readInt(resourceData, offset);
        offset += 4;

        endOffset = ByteUtil.readInt(resourceData, offset);
        offset += 4;

        totalLength = ByteUtil.readInt(resourceData, offset);
        offset += 4;

        cellCount = resourceData[offset++];

        System.arraycopy(resourceData, offset, reserved, 0, reserved.length);
        cells = new ElementRecord[cellCount];
    }

    public void setCell(int i, ElementRecord cell) {
        this.cells[i] = cell;
    }

    public boolean equals(Object val) {
        if(!(val instanceof TableHeader)) {
            return false;
        }

        TableHeader o = (TableHeader)val;

        int i, j;
        for(i = 0, j = 0; i < o.cells.length && j < cells.length && o.cells[i] != null && cells[j] != null; i++, j++) {
            if(o.cells[i].getType() != cells[j].getType()) {
                return false;
            }

            if(!ArrayComparer.equalArrays(o.cells[i].getData(), cells[j].getData())) {
                return false;
            }
        }

        if(i != j) {
            return false;
        }

        if(o.cellCount == cellCount &&
                o.startOffset == startOffset &&
                o.endOffset == endOffset &&
                o.totalLength == totalLength &&
                ArrayComparer.equalArrays(o.reserved, reserved)) {
            return true;
        }

        return false;
    }
}
