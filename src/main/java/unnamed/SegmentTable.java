package unnamed;

/**
 * Splits a record's offset table into segment entries and keeps
 * the ranges covered by the columns.
 */
public final class SegmentTable
{
	// FIELDS
	private ObjectList records = new ObjectList();
	public ObjectList ranges = new ObjectList();
	public TextBuffer[] columns; 

	// CONSTRUCTOR
	public SegmentTable(){

                // The Class object is loaded by name on first construction, then cached in the
                // static ownerClass.
                Logger.register(ownerClass != null ? ownerClass : (ownerClass = loadClass("unnamed.SegmentTable")));
	}

	/**
	 * Constructs a SegmentTable from the offset table of a record.
	 *  
	 * @param data - the bytes holding the offset table
	 * @param record - the record that points to the offset table
	 * @param columns - the columns whose ranges are computed
	 */
	public SegmentTable(final byte[] data,final BofRecord record,final ObjList columns){

        Logger.register(ownerClass != null ? ownerClass : (ownerClass = loadClass("unnamed.SegmentTable")));

		// columns must be set before computeRanges, which reads them.
		this.columns = ArrayUtil.toTextBufferArray(columns.toArray());
        computeRanges();
        
        //Constructing
        int position = record.getTableOffset();
        
        int tableSize = record.getTableSize();
        
        // A zero table size skips parsing and leaves records empty.
        if (0 != tableSize)
        {
        	// 4-byte offsets after a 24-byte header, read in groups of six
        	int groupCount = ((tableSize - 24) / 4 - 2) / 6;
			// Skips the header. Example: tableSize 80 gives (80-24)/4 = 14 offsets, minus 2 is 12,
			// so 2 groups. Integer division drops any remainder.
			position+=24;
	        for(int p=0;p<groupCount;p++)
	        {	
            	for (int i=0; i<6; i++)
            	{
              		int start = ByteUtil.getInt(data,position);
              		position+=4;
              		// position is not advanced past end, so the next start rereads it. Entries
              		// pair consecutive offsets, and each group uses six offsets.
              		int end = ByteUtil.getInt(data, position);
	              	// newEntry may return null, and the null is added as well, so records can hold
	              	// null entries.
	              	SegmentEntry entry = newEntry(record.textLength, record.footnoteLength, start, end, i);
	                records.add(entry);
            	}
	    	} 
        }
	}

	/**
	 * Creates the entry for the segment between x and y.
	 * 
	 * @param PPOS - first base offset
	 * @param RPOS - second base offset
	 * @param x - start offset of the segment
	 * @param y - end offset of the segment
	 * @param i - index of the segment within its group
	 * @return the entry, or null if the segment is empty or cannot be created
	 */
	private final SegmentEntry newEntry(int PPOS, int RPOS, int x, int y,int i){
                
                // An empty segment gives null.
                if(x==y) return null;
		// Both bases are added: PPOS 100, RPOS 20, x 5 gives 125. The caller passes textLength as
		// PPOS and footnoteLength as RPOS.
		int start = RPOS + PPOS + x;
                
                int end = RPOS + PPOS + y;
                
                SegmentEntry entry = null;
                try {
                        // Any failure while constructing, Errors included, yields null.
                        entry=new SegmentEntry(start,end,i, this);
                }
                catch (Throwable t) {entry = null;}        

		return entry;
	}

	/**
	 * Lays the columns out one after another and stores the range of each.
	 */
	private final void computeRanges(){		
		int pos = 0;
		for(int i=0;i<columns.length;i++) {
			// A wide column counts half its span: startPos 10, endPos 30 gives width 10.
			if (columns[i].wide) { // half width
				int w = (columns[i].endPos-columns[i].startPos)/2;
				// Ranges are contiguous: each starts where the previous one ended.
				ranges.add(new Range(pos,pos+w));
				pos+=w;
			}
			else { // full width
				int w= columns[i].endPos-columns[i].startPos;
				ranges.add(new Range(pos,pos+w));
				pos+=w;
			}
		}
	}

	/**
	 * Finds the index of the range that contains the given position.
	 * 
	 * @param pos - the position
	 * @return the index of the range, or -1 if none contains it
	 */
	public final int findRange(int pos){
		
		Range range;
	
		for(int i=0;i<ranges.size;i++){
			range=(Range)ranges.get(i);
			// Start is inclusive and end exclusive. The first match wins, and a zero-width range
			// never matches.
			if(range.start<=pos && pos<range.end) return i;
		}
		return -1;
	}

	// ======================================================
	// LOAD CLASS
	// ======================================================

       public final static Class loadClass(String className)
        {
                try {
                        return Class.forName(className);
                }
                catch (ClassNotFoundException e) {
                        // Turns the checked exception into an Error, so callers need no try block.
                        throw new NoClassDefFoundError(e.getMessage());
                }
       }
       
       public static Class ownerClass;

}
