package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * This class opens a file and makes its Stream available.
 */
public final class FileOpener {

    private StreamConnection connection = null;
    /**
     * Static, so it holds the URL of the most recently constructed FileOpener and is shared by all
     * instances.
     */
    public static String url = null;

    // ======================================================
    // CONSTRUCTOR
    // ======================================================

    /**
     * Opens a file connection for Reading and Writing.
     * 
     * @param fileName
     * @throws IOException
     */
    public FileOpener(final String fileName)
            throws IOException {

        if (fileName == null) {
            throw new NullPointerException();
        }
       
        url = new StringBuffer().append("file:///").append(fileName).toString();
        connection =(StreamConnection) Connector.open(url,Connector.READ_WRITE);
    }
    
    /**
     *  Supports connection - for creating IOStream 
     */
    public final StreamConnection getConnection() {
        return connection;
    }

    /**
     * Reads the whole file and closes the connection.
     */
    public final byte[] readAll() throws IOException {
        InputStream in = null;
        try {
            in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream, when read returns -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            // The connection is closed even on failure, so readAll works once per FileOpener and
            // getConnection afterwards returns a closed connection.
            connection.close();
        }
    }
}
