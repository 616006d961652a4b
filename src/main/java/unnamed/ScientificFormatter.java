/*
 * Formats a number in scientific notation from a pattern. The part before 'E' formats a mantissa
 * in [1, 10) through DecimalFormatter, then come the exponent letter, its sign, the zero-padded
 * exponent digits and the rest of the pattern. The SheetCell overload passes the absolute value,
 * so its result never takes a '-' from the value.
 */
package unnamed;

/**
 * Shows a number in scientific form, such as 0.00E+00.
 */
public final class ScientificFormatter {

    /** The sign comes from the cell's section, as for <code>DecimalFormatter</code>. */
    public static final String format(SheetCell cell) {
        return format(new Double(Math.abs(((Double) cell.value).doubleValue())), FormatParser.parse(cell.format));
    }

    /** @return <code>value</code> (a Double) as <code>pattern</code> shows it: mantissa, 'E', exponent sign, digits */
    public static final String format(Object value, String pattern) {
        double d = ((Double) value).doubleValue();
        int e = pattern.toUpperCase().indexOf('E');
        String mantissaPattern = pattern.substring(0, e);
        int exponent = 0;
        double mantissa = Math.abs(d);
        if (mantissa != 0.0D) {
            String digits = new String(StringUtils.toDigits(mantissa));
            int point = digits.indexOf('.');
            digits = digits.substring(0, point) + digits.substring(point + 1);
            int first = 0;
            while (digits.charAt(first) == '0') {
                first++;
            }
            // The decimal point index minus the first nonzero digit, less one: 12345.6 gives point
            // 5, first 0, exponent 4 and mantissa 1.234560, and "0.000015" gives point 1, first 5,
            // exponent -5.
            exponent = point - first - 1;
            mantissa = Double.parseDouble(digits.charAt(first) + "." + digits.substring(first + 1) + "0");
        }
        String text = DecimalFormatter.formatPattern(new Double(mantissa), mantissaPattern);
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start))) {
            start++;
        }
        // Rounding can carry the mantissa to ten, as "10.00" for 9.996 under "0.00"; the exponent
        // then rises and mantissa/10 is formatted again. The leading non-digits skipped above keep
        // a literal prefix from hiding the "10".
        if (text.startsWith("10", start)) { // rounded up to 10
            exponent++;
            text = DecimalFormatter.formatPattern(new Double(mantissa / 10), mantissaPattern);
        }
        StringBuffer sb = new StringBuffer(d < 0.0D ? "-" : "").append(text).append(pattern.charAt(e));
        // A negative exponent always gets '-'; '+' appears only when the pattern has it right
        // after the letter.
        if (exponent < 0) {
            sb.append('-');
        } else if (pattern.charAt(e + 1) == '+') {
            sb.append('+');
        }
        // Counts the '0' and '#' after the sign, and each '0' is a minimum digit, so "E+00" turns
        // exponent 4 into "04".
        int i = e + 2;
        int minDigits = 0;
        for (; i < pattern.length() && (pattern.charAt(i) == '0' || pattern.charAt(i) == '#'); i++) {
            if (pattern.charAt(i) == '0') {
                minDigits++;
            }
        }
        String digits = String.valueOf(Math.abs(exponent));
        while (digits.length() < minDigits) {
            digits = "0" + digits;
        }
        return sb.append(digits).append(pattern.substring(i)).toString();
    }
}
