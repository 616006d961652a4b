/*
 * Keeps a writer's sheets as Line objects. getSheets returns them, or, when a stream is set, first
 * rebuilds them with Line.readSheets from a byte buffer sized by streamLength.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class SheetList {

    private Line[] sheets;
    private StringTable strings;
    private String encoding;
    private int streamLength;
    private Cipher stream;

    public SheetList(WriterRoot root, Object[] parts) {
	this.sheets = new Line[parts.length];

	for (int i = 0; i < parts.length; i++) {
		// Each part must be a Line, otherwise the cast throws ClassCastException.
		this.sheets[i] = (Line) parts[i];
	}
	this.strings = null;
	this.encoding = null;
	this.streamLength = -1;
	this.stream = null;
    }

    /** do we have any sheets at all? */
    public final boolean hasSheets() {
	// An empty list still counts as having sheets while a stream is set.
	if ((this.sheets.length <= 0) && (this.stream == null))
	    return false;

	return true;
    }

    /** get all sheets if they need to be deserialized from a stream */
    public final SheetItem[] getSheets() {
	if ((hasSheets()) && (this.stream != null)) {

	    ByteArrayOutputStream baos = new ByteArrayOutputStream(this.streamLength);

	    OutputLimitStream overflower = new OutputLimitStream(baos, this.streamLength);

	    RecordEncoder encoder = new RecordEncoder(overflower, this.strings, this.encoding,
		    this.streamLength);
	    this.sheets = Line.readSheets(baos.toByteArray(), this.streamLength);
	}
	return this.sheets;
    }
}
