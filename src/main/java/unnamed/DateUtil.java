package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Excel date serials: days since 1900-01-00 (with Excel's 1900-02-29), or since 1904-01-01.
 */
public final class DateUtil {
    /** The workbook counts days from 1904 (DATEMODE record). */
    public static boolean use1904;

    /** @return the date and time of an Excel serial, to the nearest second, in a GMT calendar */
    public static final Calendar toCalendar(double serial) {
        if (use1904) {
            serial += 1462;
        }
        long seconds = (long) Math.floor((serial - (serial >= 61 ? 25569 : 25568)) * 86400 + 0.5);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        cal.setTime(new Date(seconds * 1000));
        return cal;
    }
}
