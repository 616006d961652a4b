package unnamed;

import java.io.IOException;

/**
 * A document that a viewer shows: the Word model (<code>DocumentView</code>) or a <code>Workbook</code>.
 * Made from a path here; read when its viewer loads it.
 */
public abstract class DocumentSource {
    /** The path without "file:///". */
    public String path;

    public DocumentSource(String path) {
        this.path = path;
    }

    public static DocumentSource fromPath(String path) throws Exception {
        String name = path.toLowerCase();
        if (name.endsWith(".doc")) {
            return new DocumentView(path);
        } else if (name.endsWith(".xls")) {
            return new Workbook(path);
        }
        throw new Exception(DocumentViewer.unknownFormatMessage);
    }

    /** @return the file's name, without folders. */
    public final String getFileName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Reads the file and opens it as an OLE2 compound file.
     */
    public final InputDocument openCompoundFile() throws IOException {
        return new InputDocument(new FileOpener(path).readAll(), null);
    }
}
