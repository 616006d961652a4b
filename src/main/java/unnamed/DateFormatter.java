/*
 * Formats a cell's date serial by walking its custom format one character at a time. Each date or
 * time letter (y, m, d, h, s) is read as a run, and its length picks the form, such as yy or yyyy.
 * The letters read calendar fields from DateUtil.toCalendar, while bracketed elapsed codes divide
 * the serial's total seconds. Quoted text, escapes and AM/PM markers are copied through.
 */
package unnamed;

import java.util.Calendar;

/**
 * Shows a date serial through a custom date or time format, such as dd.mm.yyyy, d-mmm-yy, h:mm AM/PM or [h]:mm:ss.
 */
public final class DateFormatter {

    /** @return the cell's date as its format shows it, null for a negative serial */
    public static final String format(SheetCell cell) {
        // The cell's value must be a Double.
        double serial = ((Double) cell.value).doubleValue();
        if (serial < 0.0D) {
            return null;
        }
        String f = cell.format;
        String lower = f.toLowerCase();
        // This is decided once for the whole format, so an AM/PM anywhere turns every h into
        // 12-hour time.
        boolean twelveHours = lower.indexOf("am/pm") != -1 || lower.indexOf("a/p") != -1;
        Calendar cal = DateUtil.toCalendar(serial);
        // These are the total seconds, rounded to the nearest second. For example, serial 1.5
        // gives 129600, so [h] shows 36.
        long seconds = (long) Math.floor(serial * 86400 + 0.5);
        StringBuffer sb = new StringBuffer();
        char last = ' ';
        for (int i = 0; i < f.length(); i++) {
            char ch = lower.charAt(i);
            int n = 1;
            // Only the letters y, m, d, h and s form runs: "yyyy" gives n = 4, and any other
            // character gives n = 1.
            while (i + n < f.length() && lower.charAt(i + n) == ch && "ymdhs".indexOf(ch) != -1) {
                n++;
            }
            int end;
            switch (ch) {
            case '"':
                // The quoted text is copied without its quotes, and the loop resumes after the
                // closing quote.
                end = f.indexOf('"', i + 1);
                sb.append(f.substring(i + 1, end));
                i = end;
                continue;
            case '\\':
            case '_':
                // A backslash copies the next character as it is. An underscore writes one space
                // in place of the character after it.
                if (++i < f.length()) {
                    sb.append(ch == '_' ? ' ' : f.charAt(i));
                }
                continue;
            case '*':
                // The fill character after the star is skipped.
                i++;
                continue;
            case '[':
                end = f.indexOf(']', i);
                String code = lower.substring(i + 1, end);
                // Setting last makes an "mm" after "[h]" read as minutes.
                if (FormatParser.isElapsed(code)) {
                    last = code.charAt(0);
                    long elapsed = last == 'h' ? seconds / 3600 : last == 'm' ? seconds / 60 : seconds;
                    sb.append(pad(elapsed, code.length()));
                }
                i = end;
                continue;
            case 'y':
                sb.append(n <= 2 ? pad(cal.get(Calendar.YEAR) % 100, 2) : String.valueOf(cal.get(Calendar.YEAR)));
                break;
            case 'm':
                // After an h, or before an s, the letter m means minutes, as in "h:mm" and
                // "mm:ss". Otherwise it is the month.
                if (n <= 2 && (last == 'h' || nextCode(lower, i + n) == 's')) {
                    sb.append(pad(cal.get(Calendar.MINUTE), n));
                } else if (n <= 2) {
                    sb.append(pad(cal.get(Calendar.MONTH) + 1, n));
                } else {
                    String name = TimeUtil.formatMonthField(cal.get(Calendar.MONTH) + 1, n == 3 ? 7 : 8);
                    sb.append(n == 5 ? name.substring(0, 1) : name);
                }
                break;
            case 'd':
                String day = TimeUtil.getDayName(cal.get(Calendar.DAY_OF_WEEK));
                sb.append(n <= 2 ? pad(cal.get(Calendar.DAY_OF_MONTH), n) : n == 3 ? day.substring(0, 3) : day);
                break;
            case 'h':
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                // 0 and 12 become 12, and 13 becomes 1.
                if (twelveHours && (hour = hour % 12) == 0) {
                    hour = 12;
                }
                sb.append(pad(hour, n));
                break;
            case 's':
                sb.append(pad(cal.get(Calendar.SECOND), n));
                break;
            case 'a':
                boolean pm = cal.get(Calendar.AM_PM) == Calendar.PM;
                if (lower.startsWith("am/pm", i)) {
                    // The marker keeps the format's case: with "am/pm" in the afternoon,
                    // characters 3 to 5 give "pm".
                    sb.append(f.substring(i + (pm ? 3 : 0), i + (pm ? 5 : 2)));
                    i += 4;
                } else if (lower.startsWith("a/p", i)) {
                    sb.append(f.charAt(i + (pm ? 2 : 0)));
                    i += 2;
                } else {
                    sb.append(f.charAt(i));
                }
                continue;
            default:
                sb.append(f.charAt(i));
                continue;
            }
            // last lets a later m choose minutes, and i skips the rest of the run.
            last = ch;
            i += n - 1;
        }
        return sb.toString();
    }

    /** @return the next date or time code after <code>from</code> */
    private static char nextCode(String f, int from) {
        for (int i = from; i < f.length(); i++) {
            if ("ymdhs".indexOf(f.charAt(i)) != -1) {
                return f.charAt(i);
            }
        }
        return ' ';
    }

    private static String pad(long number, int digits) {
        String s = String.valueOf(number);
        // Only a single digit is padded, and only when two digits are asked for: pad(5, 2) gives
        // "05", pad(5, 1) gives "5".
        return digits >= 2 && s.length() < 2 ? "0" + s : s;
    }
}
