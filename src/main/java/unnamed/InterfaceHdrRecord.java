/*
 * Record of type 0xE1 that carries one codepage value. validateType rejects any other type with
 * InvalidRecordException, readFields takes the codepage from the two bytes at startOffset, and
 * toString prints the codepage in hex.
 */
package unnamed;

public final class InterfaceHdrRecord extends BaseRecord {

    public short codepage;

    public final void validateType(short type) {
	if (type != 0xE1)
	    throw new InvalidRecordException("NOT A INTERFACEHDR RECORD");
    }

    public final void readFields(byte[] data, short size, int startOffset) {
	this.codepage = ByteUtil.readShort(data, startOffset + 0);
    }

    public final String toString() {
	StringBuffer s = new StringBuffer();
	s.append("[INTERFACEHDR]\n");
	s.append("    .codepage        = ").append(Integer.toHexString(this.codepage)).append("\n");
	s.append("[/INTERFACEHDR]\n");

	return s.toString();
    }

    public final short getSid() {
	return 0xE1;
    }
}
