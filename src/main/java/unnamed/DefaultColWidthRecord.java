/*
 * Record holding a single short, the default column width, read at the record offset.
 * validateRecordId accepts only the fixed id from getRecordId, and toString prints the value in
 * hex between bracketed tags.
 */
package unnamed;

/**
 * Dflt Col Width for this WorkBook
 */
public final class DefaultColWidthRecord extends BaseRecord {
	public final void validateRecordId(short id) {
		if (id != getRecordId()) {
			throw new InvalidRecordException("NOT A DefaultColWidth RECORD");
		}
	}

	public DefaultColWidthRecord() {
	}

	// fields
	/**
	 * the dflt col width
	 */
	public short defaultColWidth;

	// servicing methods
	public final void readFrom(byte[] source, short id, int recOffset) {
		defaultColWidth = ByteUtil.readShort(source, 0 + recOffset);

	}

	public final String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("[DEFAULTCOLWIDTH]\n");

		buf.append("    .colwidth      = ");
		// The short is widened to int first, so a negative value prints as eight hex digits; -1
		// prints as ffffffff.
		buf.append(Integer.toHexString(defaultColWidth));
		buf.append("\n");

		buf.append("[/DEFAULTCOLWIDTH]\n");

		return buf.toString();
	}

	public final short getRecordId() {
		return 85;
	}
}
