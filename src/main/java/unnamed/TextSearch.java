package unnamed;

/**
 * Finds a web address or a phone number in a cell's text.
 */
public final class TextSearch {
    /**
     * @return the first "http://..." or "www..." address up to white space
     *         (column = start, line = end), or <code>null</code>
     */
    public static TextPosition findUrl(String text) {
        String lower = text.toLowerCase();
        int start = lower.indexOf("http://");
        int www = lower.indexOf("www.");
        if (start < 0 || (www >= 0 && www < start)) {
            start = www;
        }
        if (start < 0) {
            return null;
        }
        int end = start;
        while (end < text.length() && text.charAt(end) > ' ') {
            end++;
        }
        return new TextPosition(start, end);
    }

    /**
     * @return the first run of digits, '+', '-', '(', ')' and spaces holding at least
     *         6 digits (column = start, line = end), or <code>null</code>
     */
    public static TextPosition findPhoneNumber(String text) {
        for (int start = 0; start < text.length(); start++) {
            if ("0123456789+(".indexOf(text.charAt(start)) < 0) {
                continue;
            }
            int end = start;
            int digits = 0;
            int last = start;
            char c;
            while (end < text.length() && "0123456789+-() ".indexOf(c = text.charAt(end)) >= 0) {
                if (c >= '0' && c <= '9') {
                    digits++;
                    last = end + 1;
                }
                end++;
            }
            if (digits >= 6) {
                return new TextPosition(start, last);
            }
            start = end;
        }
        return null;
    }
}
