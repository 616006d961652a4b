/*
 * Puts the cell's General-form value at each '@' of its parsed format pattern and copies every
 * other character as it is.
 */
package unnamed;

/**
 * Shows a value through a text format: each '@' is the value.
 */
public final class TextFormatter {

    public static final String format(SheetCell cell) {
        String pattern = FormatParser.parse(cell.format);
        String value = CellValueFormatter.formatGeneral(cell.value);
        StringBuffer sb = new StringBuffer();
        // Quotes and backslashes get no special handling in this loop.
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.charAt(i) == '@') {
                sb.append(value);
            } else {
                sb.append(pattern.charAt(i));
            }
        }
        return sb.toString();
    }
}
