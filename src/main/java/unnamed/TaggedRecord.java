package unnamed;

/**
 * タグ付きレコード
 */
public final class TaggedRecord extends BaseRecord {

    public RecordOwner owner;

    /** Creates a new instance of TaggedRecord */
    public TaggedRecord( RecordOwner owner, int tag, int attr, byte[] data ) throws Exception {
        super( tag, attr, ByteUtil.readInt( data, 0 ) );
        this.owner = owner;
    }

    /**
     * オブジェクト比較
     */
    public final boolean equals( Object o ) {
        if ( !( o instanceof TaggedRecord ) ) {
            return false;
        }
        TaggedRecord obj = ( TaggedRecord ) o;
        if ( super.equals( o ) )
        // owner が一緒であれば
        {
            return obj.owner.equals( owner );
        }
        return false;
    }
}
