package unnamed;

/**
 * A table row's cell layout, from the sprmTDefTable in the row end's paragraph properties.
 */
public final class ItemGroup {
    public ObjectList cells = new ObjectList();

    /** @param papx the row end's PAPX (istd, then the grpprl) */
    public ItemGroup(byte[] papx) {
        RecordStream sprms = new RecordStream(papx, 2);
        while (sprms.hasMore()) {
            RawRecord r = sprms.readNextRecord();
            if (r.kind == 5 && r.opcode == 0x08) {
                int count = r.data[r.offset];
                int edges = r.offset + 1;
                int tc = edges + 2 * (count + 1);
                int end = r.offset - 4 + r.size;
                for (int i = 0; i < count; i++) {
                    int left = ByteUtil.readShort(r.data, edges + 2 * i);
                    int width = ByteUtil.readShort(r.data, edges + 2 * i + 2) - left;
                    CellFormat f = tc + 20 * (i + 1) <= end
                            ? new CellFormat(r.data, tc + 20 * i) : new CellFormat(new byte[20], 0);
                    cells.add(new BorderedCell(i, i + 1, this, 1, f, left, width));
                }
            }
        }
    }

    public BorderedCell getCell(int index) {
        return (BorderedCell) cells.get(index);
    }
}
