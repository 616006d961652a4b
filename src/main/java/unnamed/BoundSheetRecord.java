package unnamed;

public final class BoundSheetRecord {
    static {
	new OpcodeHolder(3);
	new OpcodeHolder(4);
	new OpcodeHolder(112);
    }

	public int length;

	private byte visibility;
	private short flags;
	private byte type;
	private byte kind;
	private byte[] ext;
	
	private byte[] padding;
    private char[] nameChars;
    private int nameLength;

	/** parse a BOUNDSHEET record from the given bytes */
	public BoundSheetRecord(byte[] data, int offset) {
		this.ext = new byte[10];
		this.padding = new byte[24];
		int pos = offset;

		this.length = ByteUtil.readUnsignedByte(data, pos++);
		this.visibility = data[pos++];

		this.flags = ByteUtil.readShort(data, pos);
		pos += 2;

		this.type = data[pos++];
		this.kind = data[pos++];

		System.arraycopy(data, pos, this.ext, 0, this.ext.length);
		pos += this.ext.length;

        System.arraycopy(data, pos, this.padding, 0, this.padding.length);
        pos += this.padding.length;
        
		// the name fills the rest of the record, two bytes per character
		int headerSize = pos - offset;
		// Example: length 59 gives a total of 60 bytes, so (60 - 40) / 2 = 10 characters; an odd
		// leftover byte is dropped. A length below 39 makes this negative and the array allocation
		// throws.
		this.nameLength = (getTotalSize() - headerSize) / 2;
		this.nameChars = new char[this.nameLength];

		/** build the unicode representation of the name string */
		for (int c = 0; c < this.nameLength; c++) {
			this.nameChars[c] = ((char) ByteUtil.readShort(data, pos));
			pos += 2;
		}
	}

	/** how big is this record? */
	public final int getTotalSize() {
		return 1 + this.length;
	}

	/**
	 * get the sheet name, up to the first NUL character
	 */
	public final String getName() {
		int c = 0;
		while (c < this.nameLength && this.nameChars[c] != 0)
			c++;
		return new String(this.nameChars, 0, c);
	}

    public final boolean equals(Object record) {
		// Equal only when every parsed field matches, including padding and the whole name buffer,
		// not just the text getName returns.
		if (((BoundSheetRecord)record).length != this.length ||
		   ((BoundSheetRecord)record).visibility != this.visibility ||
		   ((BoundSheetRecord)record).flags != this.flags ||
		   ((BoundSheetRecord)record).type != this.type ||
		   ((BoundSheetRecord)record).kind != this.kind ||
		   !ArrayComparer.equalArrays(
		   	((BoundSheetRecord)record).ext,this.ext) ||
            !ArrayComparer.equalArrays(
            ((BoundSheetRecord)record).padding,
            this.padding) ||
		   !ArrayComparer.equalArrays(
		   	((BoundSheetRecord)record).nameChars,this.nameChars)
		) return false;
	return true;
    }

}
