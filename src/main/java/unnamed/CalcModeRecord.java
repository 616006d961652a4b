/*
 * Record holding a single short value, read at the record offset. validateRecordId rejects any id
 * other than the fixed one returned by getRecordId, and toString prints the value in hex between
 * bracketed tags.
 */
package unnamed;

/**
 * Calculation Mode for this WorkBook
 */
public final class CalcModeRecord extends BaseRecord {
	public final void validateRecordId(short id) {
		if (id != getRecordId()) {
			throw new InvalidRecordException("NOT An Calc Mode RECORD");
		}
	}

	public CalcModeRecord() {
	}

	// fields
	/**
	 * the calc mode
	 */
	public short calcMode;

	// servicing methods
	public final void readFrom(byte[] source, short id, int recOffset) {
		calcMode = ByteUtil.readShort(source, 0 + recOffset);

	}

	public final String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("[CALCMODE]\n");

		buf.append("    .calcmode       = ");
		buf.append(Integer.toHexString(calcMode));
		buf.append("\n");

		buf.append("[/CALCMODE]\n");

		return buf.toString();
	}

	public final short getRecordId() {
		return 13;
	}
}
