package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * This class opens and makes static Streams available.
 */
public final class FileOpener {

    private static StreamConnection connection = null;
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
        connection =(StreamConnection) Connector.open(url,3);
    }
    
    /**
     *  Supports connection - for creating IOStream 
     */
    public final StreamConnection getConnection() {
        return connection;
    }
}
