package unnamed;

/**
 * does the raw work of moving through a record stream as a sequential stream of
 * records...
 */
public final class RecordStream {
	// state
	private byte[] data;
	public int offset;

	public RecordStream(byte[] data, int offs) {
		this.data = data;
		this.offset = offs;

	}

	// servicing methods
	public final boolean hasMore() {
		// Reports more only while at least two bytes remain from offset.
		if (offset < data.length - 1)
			return true;
		else
			return false;
	}

	// read the next rawrecord off the data block at our curr offset
	public final RawRecord readNextRecord() {
		// grab an rawrecord at the current offset
		RawRecord rr = new RawRecord(data, offset);

		// move the offset up the size of the record we just got
		offset += rr.size;

		// return the record we successfully grabbed...
		return (rr);
	}
}
