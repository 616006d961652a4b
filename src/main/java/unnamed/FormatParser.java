package unnamed;

/**
 * Reads a section of an Excel number format: the pattern it gives <code>DecimalFormatter</code> and the kind of value it shows.
 */
public final class FormatParser {

    /** @return the section as a pattern for <code>DecimalFormatter</code>: quoted and escaped text as is, "_x" a space, "?" a '#',
     * [$sym-lcid] its symbol; fills, colours and conditions dropped */
    public static final String parse(String format) {
        // Keeps quoted and escaped text, so the pattern carries its literals.
        return strip(format, true);
    }

    /** @return the section's codes alone, in lower case, without text, colours and conditions */
    public static final String normalize(String format) {
        // Text is dropped so that a quoted letter like "d" cannot make the section look like a
        // date. Lower case is needed because the checks below look only for lower-case codes such
        // as "e+".
        return strip(format, false).toLowerCase();
    }

    /**
     * Only an unclosed quote or an unclosed bracket counts as an error.
     */
    public static final boolean hasError(String format) {
        try {
            strip(format, false);
            return false;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public static final boolean isDateFormat(String codes) {
        for (int i = 0; i < codes.length(); i++) {
            // Expects normalized codes; any y, m, d, h or s marks a date or time, including
            // minutes alone.
            if ("ymdhs".indexOf(codes.charAt(i)) != -1) {
                return true;
            }
        }
        return false;
    }

    /** Fractions are not shown. */
    public static final boolean isUnsupported(String codes) {
        return codes.indexOf('/') != -1;
    }

    public static final boolean isScientific(String codes) {
        return codes.indexOf("e+") != -1 || codes.indexOf("e-") != -1;
    }

    public static final boolean isPercent(String codes) {
        return codes.indexOf('%') != -1;
    }

    /** @return a formatted date without the padding of "_x" at its ends */
    public static final String adjustDate(String text) {
        return text.trim();
    }

    private static String strip(String format, boolean text) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < format.length(); i++) {
            char ch = format.charAt(i);
            int end;
            switch (ch) {
            case '"':
                // An unclosed quote throws, and hasError reports it.
                if ((end = format.indexOf('"', i + 1)) == -1) {
                    throw new IllegalArgumentException(format);
                }
                if (text) {
                    sb.append(format.substring(i + 1, end));
                }
                i = end;
                break;
            case '\\':
            case '_':
                // Consumes the next character. A trailing '\' or '_' appends nothing. "_x" gives
                // one space whatever x is.
                if (++i < format.length() && text) {
                    sb.append(ch == '_' ? ' ' : format.charAt(i));
                }
                break;
            case '*':
                // "*x" fill: the fill character is skipped too.
                i++;
                break;
            case '[':
                if ((end = format.indexOf(']', i)) == -1) {
                    throw new IllegalArgumentException(format);
                }
                String code = format.substring(i + 1, end);
                if (code.startsWith("$")) {
                    if (text) {
                        // "[$€-407]" gives "€". Without '-', everything after '$' is kept.
                        sb.append(code.indexOf('-') == -1 ? code.substring(1) : code.substring(1, code.indexOf('-')));
                    }
                } else if (isElapsed(code.toLowerCase())) {
                    // Elapsed codes are kept in both modes. Colours and conditions such as [Red]
                    // or [>100] fall through and are dropped.
                    sb.append(code);
                }
                i = end;
                break;
            case '?':
                sb.append('#');
                break;
            default:
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /** @return whether a [code] is an elapsed time: [h], [mm], [ss] */
    public static final boolean isElapsed(String code) {
        if (code.length() == 0) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Every character must equal the first and be h, m or s: "hh" is true, "hm" and "" are
            // false.
            if (code.charAt(i) != code.charAt(0) || "hms".indexOf(code.charAt(i)) == -1) {
                return false;
            }
        }
        return true;
    }
}
