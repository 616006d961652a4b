package unnamed;

public final class IndexTable {
	public int offsets[];

	/**
	 * Layout: a 2-byte count, then count 4-byte offsets; 3 entries take 2 + 12 = 14 bytes.
	 */
	public IndexTable(byte[] data, int offset) {
		short count = ByteUtil.readShort(data, offset);
		offset += 2;

		this.offsets = new int[count];
		for (int c = 0; c < this.offsets.length; c++) {
			this.offsets[c] = ByteUtil.readInt(data, offset + 4 * c);
		}
	}

	/** how many bytes are needed to store this table? */
	public final int getSize() {
		return 2 + 4 * this.offsets.length;
	}
}
