/*
 * Holds a writer's records as RecordChunk objects, wrapping any SheetRecord parts on construction.
 * getRecords returns that array, or, when a stream is set, first replaces it with chunks that
 * RecordChunk.readChunks reads from a byte buffer sized by streamLength.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class RecordList {

    private RecordChunk[] records;
    private StringTable strings;
    private String encoding;
    private int streamLength;
    private Cipher stream;

    public RecordList(WriterRoot root, Object[] parts) throws IOException {
	this.records = new RecordChunk[parts.length];
	for (int i = 0; i < parts.length; i++) {
	    if(parts[i] instanceof RecordChunk) {
	    	this.records[i] = (RecordChunk) parts[i];
	    }
	    else {
	    	// Any part that is not already a RecordChunk must be a SheetRecord, or the cast throws
	    	// ClassCastException.
	    	this.records[i] = new RecordChunk((SheetRecord) parts[i]);
	    }
	}
	this.strings = null;
	this.encoding = null;
	this.streamLength = -1;
	this.stream = null;
    }

    /** do we have any records at all? */
    public final boolean hasRecords() {
	// Returns false only when the array is empty and no stream is set.
	if ((this.records.length <= 0) && (this.stream == null))
	    return false;

	return true;
    }

    /** get all records if they need to be deserialized from a stream */
    public final RecordChunk[] getRecords() {
	if ((hasRecords()) && (this.stream != null)) {

	    ByteArrayOutputStream baos = new ByteArrayOutputStream(this.streamLength);

	    OutputLimitStream overflower = new OutputLimitStream(baos, this.streamLength);

	    RecordEncoder encoder = new RecordEncoder(overflower, this.strings, this.encoding,
		    this.streamLength);

	    this.records = RecordChunk.readChunks(baos.toByteArray(), this.streamLength);
	}
	return this.records;
    }
}
