/*
 * Holds a span of text decoded from raw bytes, which are read as ISO-8859-1 and passed through
 * TextDecoder with the document's wideChars flag. The start and end positions are byte offsets, so
 * with wide text each character takes two bytes. length() and substring() therefore divide by 2,
 * while copyRange() takes character indexes directly.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class TextBuffer extends TextSpan {
    public boolean wide;
    public DocumentOptions options;
    public static Class textBufferClass;

    public TextBuffer(int start, int end, byte[] text, DocumentOptions docOptions)
    throws UnsupportedEncodingException {
        super(start, end, TextDecoder.decode(new String(text,
                "ISO8859_1"), docOptions.wideChars));

        // The Class object is looked up once and cached in the static field.
        Logger.track(textBufferClass == null ? (textBufferClass = loadClass("unnamed.TextBuffer")) : textBufferClass);

        wide = docOptions.wideChars;
        options = docOptions;
    }

    public StringBuffer getText() {
        return (StringBuffer) content;
    }

    public String substring(int startIndex, int endIndex) {
        int length = endIndex - startIndex;
        int charSize = wide ? 2 : 1;
        // For example, wide text with indexes 10 and 20 copies characters 5 to 9, five characters
        // in all.
        char[] value = new char[length / charSize];
        int offset = 0;
        StringBuffer s = new StringBuffer(length / charSize);
        getText().getChars(startIndex / charSize, endIndex / charSize, value, offset);
        s.append(value);

        return s.toString();
    }

    public StringBuffer copyRange(int start, int end) {
        int length = end - start;
        char[] value = new char[length];
        int offset = 0;
        StringBuffer s = new StringBuffer(length);
        getText().getChars(start, end, value, offset);
        s.append(value);

        return s;
    }

    /**
     * Returns number of characters in the buffer
     *
     * @return the number of characters in the buffer
     */
    public int length() {
        // Positions 100 and 140 give 20 characters when wide and 40 otherwise.
        return (endPos - startPos) / (wide ? 2 : 1);
    }

    public boolean equals(Object o) {
        if (isSameKind(o)) {
            TextBuffer other = (TextBuffer) o;

            // Equal only when the text, the wide flag and the options all match.
            if (getText().toString().equals(other.getText().toString()) &&
                    other.wide == wide && options.equals(other.options)) {
                return true;
            }
        }

        return false;
    }

    public static final Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class is rethrown as NoClassDefFoundError.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
