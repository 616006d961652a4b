package unnamed;

/**
 * Digit and pattern helpers for the number formats.
 */
public final class StringUtils {

    /** @return the digits of <code>d</code> (not negative) with a '.' and no exponent, e.g. "0.000015", "12345678.0" */
    public static final char[] toDigits(double d) {
        String s = Double.toString(d);
        int e = s.indexOf('E');
        int exponent = e == -1 ? 0 : Integer.parseInt(s.substring(e + 1));
        String mantissa = e == -1 ? s : s.substring(0, e);
        int point = mantissa.indexOf('.') + exponent;
        StringBuffer digits = new StringBuffer(mantissa.substring(0, mantissa.indexOf('.')));
        digits.append(mantissa.substring(mantissa.indexOf('.') + 1));
        while (point <= 0) {
            digits.insert(0, '0');
            point++;
        }
        while (point >= digits.length()) {
            digits.append('0');
        }
        digits.insert(point, '.');
        return digits.toString().toCharArray();
    }

    /** @return whether the character at <code>index</code> is neither quoted nor escaped by a backslash */
    public static final boolean isUnquotedAt(String pattern, int index) {
        boolean quoted = false;
        for (int i = 0; i < index; i++) {
            char ch = pattern.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
            } else if (ch == '\\' && !quoted && ++i == index) {
                return false;
            }
        }
        return !quoted;
    }

    /** @return <code>digits</code> cut to <code>fractionDigits</code> decimals, without trailing zeros after the '.' */
    public static final char[] trimFraction(char[] digits, int fractionDigits) {
        int point = new String(digits).indexOf('.');
        if (point == -1) {
            return digits;
        }
        int end = Math.min(digits.length, point + 1 + fractionDigits);
        while (end > point + 1 && digits[end - 1] == '0') {
            end--;
        }
        char[] trimmed = new char[end];
        System.arraycopy(digits, 0, trimmed, 0, end);
        return trimmed;
    }

    /** @return the digits as the phone shows them */
    public static final String localizeDigits(String s) {
        return s;
    }
}
