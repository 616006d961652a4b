package unnamed;

/**
 * Decodes Word text read as ISO8859_1 (one char per byte): UTF-16LE when wide, else cp1252.
 */
public final class TextDecoder {
    /** Unicode of the cp1252 bytes 0x80-0x9F. */
    private static final String CP1252 = "\u20AC\u0081\u201A\u0192\u201E\u2026\u2020\u2021\u02C6\u2030\u0160\u2039\u0152\u008D\u017D\u008F"
            + "\u0090\u2018\u2019\u201C\u201D\u2022\u2013\u2014\u02DC\u2122\u0161\u203A\u0153\u009D\u017E\u0178";

    public static StringBuffer decode(String bytes, boolean wide) {
        int n = bytes.length();
        StringBuffer buf = new StringBuffer(wide ? n / 2 : n);
        if (wide) {
            for (int i = 0; i + 1 < n; i += 2) {
                buf.append((char) (bytes.charAt(i) | (bytes.charAt(i + 1) << 8)));
            }
        } else {
            for (int i = 0; i < n; i++) {
                char c = bytes.charAt(i);
                buf.append(c >= 0x80 && c < 0xA0 ? CP1252.charAt(c - 0x80) : c);
            }
        }
        return buf;
    }
}
