package unnamed;

/**
 * A workbook: its sheets, read from an Excel 97-2003 file.
 * SKELETON: the BIFF8 reading is filled in by the spreadsheet work.
 */
public class Workbook extends DocumentSource {
    public Observer observer;

    public Workbook(String path) {
        super(path);
    }

    /** Reads the file; throws AbortException when aborted. */
    public boolean load(LoadListener listener) throws Exception {
        return true;
    }

    public TextMetrics getSheet(int index) {
        return this instanceof TextMetrics ? (TextMetrics) this : null;
    }

    public int getSheetCount() {
        return 0;
    }

    public String getTitle() {
        return getFileName();
    }

    public void abort() {
    }
}
