package unnamed;

/**
 * A record with a tag.
 */
public final class TaggedRecord extends BaseRecord {

    public RecordOwner owner;

    /** Creates a new instance of TaggedRecord */
    public TaggedRecord( RecordOwner owner, int tag, int attr, byte[] data ) throws Exception {
        // The int read from the start of data becomes the base value, so data needs at least those
        // bytes.
        super( tag, attr, ByteUtil.readInt( data, 0 ) );
        this.owner = owner;
    }

    /**
     * Compares with another object.
     */
    public final boolean equals( Object o ) {
        // Two records are equal only when the base fields and the owners are equal.
        if ( !( o instanceof TaggedRecord ) ) {
            return false;
        }
        TaggedRecord obj = ( TaggedRecord ) o;
        if ( super.equals( o ) )
        // equal when the owners are equal
        {
            return obj.owner.equals( owner );
        }
        return false;
    }
}
