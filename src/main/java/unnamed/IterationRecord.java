/*
 * Holds one flag read from a binary record: checkRecordId rejects any id other than the one getSid
 * returns, readBody stores the short found at the given offset, and isIteration reports whether
 * that flag is set.
 */
package unnamed;

/**
 * Iteration record.
 */
public final class IterationRecord extends BaseIterationRecord {

    private short iterationFlag;

    public final void checkRecordId( short sid ) {
        if ( sid != 0x0011 ) {
            throw new InvalidRecordException( "NOT An ITERATION RECORD" );
        }
    }

    public final void readBody( byte[] data, short size, int offset ) {
        iterationFlag = ByteUtil.readShort( data, 0 + offset );
    }

    /**
     * Whether iterative calculation is on.
     */
    public final boolean isIteration() {
        // Only the exact value 1 counts as on; any other stored value, including 0 before readBody
        // runs, reads as off.
        if ( iterationFlag == 0x0001 ) {
            return true;
        }
        return false;
    }

    public final String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append( "[ITERATION]" );
        sb.append( "\n" );
        sb.append( "    .iteration      = " + isIteration() );
        sb.append( "\n" );
        sb.append( "[/ITERATION]" );
        sb.append( "\n" );

        return sb.toString();
    }

    public final short getSid() {
        return 0x0011;
    }
}
