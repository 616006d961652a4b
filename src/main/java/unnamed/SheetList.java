package unnamed;

import java.io.ByteArrayOutputStream;

public final class SheetList {

    private Line[] sheets;
    private StringTable tbl;
    private String tblEncoding;
    private int existingStream;
    private Cipher stream;

    public SheetList(WriterRoot wrt, Object[] parts) {
	this.sheets = new Line[parts.length];

	for (int i = 0; i < parts.length; i++) {
		this.sheets[i] = (Line) parts[i];
	}
	this.tbl = null;
	this.tblEncoding = null;
	this.existingStream = -1;
	this.stream = null;
    }

    /** do we have any sheets at all? */
    public final boolean hasSheets() {
	if ((this.sheets.length <= 0) && (this.stream == null))
	    return false;

	return true;
    }

    /** get all sheets if they need to be deserialized from a stream */
    public final SheetItem[] getSheets() {
	if ((hasSheets()) && (this.stream != null)) {

	    ByteArrayOutputStream baos = new ByteArrayOutputStream(this.existingStream);

	    OutputLimitStream overflower = new OutputLimitStream(baos, this.existingStream);

	    RecordEncoder re = new RecordEncoder(overflower, this.tbl, this.tblEncoding,
		    this.existingStream);
	    this.sheets = Line.readSheets(baos.toByteArray(), this.existingStream);
	}
	return this.sheets;
    }
}
