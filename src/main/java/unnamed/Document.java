package unnamed;

/**
 * A file's document info: its size and its summary information.
 */
public final class Document {
    public static final String SUMMARY_STREAM = "\005SummaryInformation";

    public String path;
    public int size;
    /** The summary information, or null if the file has none. */
    public SummaryInfo summary;

    /**
     * Reads the file at the path (without "file:///"), an OLE2 compound file.
     */
    public static Document load(String path) throws Exception {
        Document doc = new Document();
        doc.path = path;
        byte[] file = new FileOpener(path).readAll();
        doc.size = file.length;
        InputDocument in = new InputDocument(file, SUMMARY_STREAM);
        if (in.getBytes() != null) {
            try {
                doc.summary = new SummaryInfo(in);
            } catch (PropertySetFormatException e) {
                doc.summary = null;
            }
        }
        return doc;
    }
}
