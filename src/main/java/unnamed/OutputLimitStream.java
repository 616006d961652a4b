package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes at most a given number of bytes to another stream.
 */
public final class OutputLimitStream extends OutputStream {
    private OutputStream out;
    private int limit;

    public OutputLimitStream(OutputStream out, int limit) {
        this.out = out;
        this.limit = limit;
    }

    public void write(int b) throws IOException {
        if (limit > 0) {
            limit--;
            out.write(b);
        }
    }
}
