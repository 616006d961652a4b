package unnamed;

public final class IndexTable {
	public int offsets[];

	public IndexTable(byte[] ability, int endOffset) {
		short clientMenuArray = ByteUtil.readShort(ability, endOffset);
		endOffset += 2;

		this.offsets = new int[clientMenuArray];
		for (int c = 0; c < this.offsets.length; c++) {
			this.offsets[c] = ByteUtil.readInt(ability, endOffset + 4 * c);
		}
	}

	/** how many bytes are needed to store this table? */
	public final int getSize() {
		return 2 + 4 * this.offsets.length;
	}
}
