/*
 * Bundles what an encoder works with: the length-capped output stream, the string table, the text
 * encoding and a length, all set once by the constructor.
 */
package unnamed;

/**
 * Encodes records, with their strings, into a stream.
 */
public final class RecordEncoder {
    public OutputLimitStream out;
    public StringTable strings;
    public String encoding;
    public int length;

    public RecordEncoder(OutputLimitStream out, StringTable strings, String encoding, int length) {
        this.out = out;
        this.strings = strings;
        this.encoding = encoding;
        this.length = length;
    }
}
