package unnamed;

import java.io.IOException;

public final class WriterRoot implements SheetItem {

  // ---------------------------------- //
  // -------   M E M B E R S   -------- //
  // ---------------------------------- //

  private SheetList sheetList;
  private RecordList recordList;

  public int biffVersion;
  public BiffWriter biffStream;

  // ---------------------------------- //
  // -------  C O N S T R U C T O R -------- //
  // ---------------------------------- //

  public WriterRoot(String path, RecordSource[] streamParts, int biffVersion) throws IOException {
    this.biffVersion = biffVersion;
    this.biffStream = new BiffWriter(path, this.biffVersion);

    this.biffStream.root = this;

    // BIFF8 parts go to the sheet list, which needs them to be Lines; other versions go to the
    // record list as RecordChunks or SheetRecords. The unused list gets an empty array.
    if (VersionCheck.isBiff8(this.biffVersion)) { 
      this.recordList = new RecordList(this, new SheetRecord[0]);
      this.sheetList = new SheetList(this, streamParts);
    } else {
      this.recordList = new RecordList(this, streamParts);
      this.sheetList = new SheetList(this, new SheetItem[0]);
    }
  }

   /** serialize all records into the passed array */
  public final void writeRecords(byte[] destArray, int startOffset) {
    // This test must agree with VersionCheck.isBiff8 in the constructor; otherwise the empty list
    // is written.
    if (biffStream.isBiff8()) {
      Line.writeSheets(sheetList.getSheets(), destArray, startOffset);
    } else {
      RecordChunk.writeChunks(recordList.getRecords(), destArray, startOffset);
    }
  }


}
