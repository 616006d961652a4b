/*
 * Parses the first bracketed comparison in a number-format section into an operator and a limit,
 * and tests numbers against it. parse returns null when there is no condition and INVALID when the
 * condition can't be read.
 */
package unnamed;

/**
 * The condition of a number format section, such as [&lt;100] or [&gt;=1000].
 */
public final class FormatCondition {
    /** A condition that cannot be read. */
    public static final FormatCondition INVALID = new FormatCondition("", 0);
    private String operator;
    private double limit;

    private FormatCondition(String operator, double limit) {
        this.operator = operator;
        this.limit = limit;
    }

    /** @return the section's condition, null if it has none, INVALID if it is malformed */
    public static final FormatCondition parse(String format) {
        // A bracket that doesn't start with <, > or =, such as a colour, is skipped, and the
        // search resumes after it.
        for (int i = format.indexOf('['); i != -1; i = format.indexOf('[', i + 1)) {
            int end = format.indexOf(']', i);
            if (end == -1) {
                // An opening bracket with no closing one makes the whole section invalid.
                return INVALID;
            }
            int n = i + 1;
            // Any run of these characters is taken as the operator, so "=<" is accepted here but
            // matches nothing.
            while (n < end && "<>=".indexOf(format.charAt(n)) != -1) {
                n++;
            }
            if (n > i + 1) {
                try {
                    // Example: "[>=1000]#,##0" gives operator ">=" and limit 1000, while "[<abc]"
                    // fails to parse and gives INVALID.
                    return new FormatCondition(format.substring(i + 1, n), Double.parseDouble(format.substring(n, end).trim()));
                } catch (NumberFormatException e) {
                    return INVALID;
                }
            }
        }
        return null;
    }

    public final boolean matches(double d) {
        if (operator.equals("<")) {
            return d < limit;
        } else if (operator.equals("<=")) {
            return d <= limit;
        } else if (operator.equals(">")) {
            return d > limit;
        } else if (operator.equals(">=")) {
            return d >= limit;
        } else if (operator.equals("=")) {
            return d == limit;
        } else if (operator.equals("<>")) {
            return d != limit;
        }
        // INVALID's empty operator, and any operator not listed above, matches no number.
        return false;
    }
}
