package unnamed;

/**
 * A BIFF8 record read from a workbook stream.
 */
public abstract class BiffRecord {
    /** @return the record's id */
    public abstract short getSid();

    /** Throws <code>InvalidRecordException</code> when <code>sid</code> is not this record's id. */
    public abstract void checkRecordId(short sid);

    /** Reads the record's body of <code>size</code> bytes at <code>offset</code>. */
    public abstract void readBody(byte[] data, short size, int offset);
}
