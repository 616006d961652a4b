/*
 * Turns the current time, or a given Date, into fixed text patterns, building each digit by adding
 * a field's tens or ones to '0'. formatDateTime reads the default-time-zone calendar once and, per
 * key, calls formatTime, formatDatePart or both. formatDatePart asks formatDayField and
 * formatMonthField to render the day and month for the same key, so a key's layout and its field
 * styles must agree across these three methods. Date parts end in a space, letting the time follow
 * the date directly.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtil {

    /**
     * Every member is static, so instances cannot be created outside the class.
     */
    private TimeUtil() {
    }

    /**
     * Methods for working with time
     */


    /**
     * Method returning a string with the current time in hh:mm format
     *
     * @return string with the current time
     */
    public final static String currentTime() {

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        StringBuffer timeBuffer = new StringBuffer();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        int minute = calendar.get(Calendar.MINUTE);

        // Each field becomes exactly two characters through integer division and remainder, which
        // holds for values 0..99; hour 9 and minute 5 give 09:05.
        timeBuffer.append((char) ('0' + hour / 10));
        timeBuffer.append((char) ('0' + hour % 10));
        timeBuffer.append(':');
        timeBuffer.append((char) ('0' + minute / 10));
        timeBuffer.append((char) ('0' + minute % 10));

        return timeBuffer.toString();
    }

    /**
     * Method to convert <code>Date</code> to <code>String</code> in short
     * day/month/year format
     *
     * @param date Date to convert
     * @return String dd.mm.yyyy, or mm/dd/yyyy when the Siemens date format
     *         property is "US"
     * @see java.util.Date
     */
    public final static String formatDate(final Date date) {
        Calendar calendar;
        StringBuffer dateBuffer;
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        dateBuffer = new StringBuffer();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added to get 1..12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);

        // Comparing from the literal side means an unset date-format property, returned as null,
        // falls to the dot form. Day 5 and month 3 give 05.03 followed by the year, or 03/05 in
        // the slash form; the year is not padded.
        if ("US".equalsIgnoreCase(System.getProperty("com.siemens.mp.dateformat"))) {
            dateBuffer.append((char) ('0' + month / 10));
            dateBuffer.append((char) ('0' + month % 10));
            dateBuffer.append('/');
            dateBuffer.append((char) ('0' + day / 10));
            dateBuffer.append((char) ('0' + day % 10));
            dateBuffer.append('/');
            dateBuffer.append(Integer.toString(year));
        } else {
            dateBuffer.append((char) ('0' + day / 10));
            dateBuffer.append((char) ('0' + day % 10));
            dateBuffer.append('.');
            dateBuffer.append((char) ('0' + month / 10));
            dateBuffer.append((char) ('0' + month % 10));
            dateBuffer.append('.');
            dateBuffer.append(Integer.toString(year));
        }

        return dateBuffer.toString();
    }

    /**
     * Method to format the current date and time in various formats.
     *
     * @param formatKey 1 - HH:mm:ss, 2 - HH:mm, 3 - 12 hour time with seconds,
     *                  4 - 12 hour time without seconds, 5 and 6 - month/day/year
     *                  followed by 12 hour time (with and without seconds),
     *                  7 to 17 - date only, in the styles of
     *                  {@link #formatDatePart}; 16 is preceded by the day of week
     * @return string representing the current date and time, empty for other keys
     */
    public final static String formatDateTime(int formatKey) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        StringBuffer timeBuffer = new StringBuffer();

        String timeAlias = "";

        String dateAlias = "";
        // All fields come from one Calendar instance, so the date and time parts of a result
        // describe the same moment.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        switch (formatKey) {
            case 1:
                timeAlias = formatTime(hour, minute, second, ':', false);

                break;

            case 2:
                timeAlias = formatTime(hour, minute, -1, ':', false);

                break;

            case 3:
                timeAlias = formatTime(hour, minute, second, ':', true);

                break;

            case 4:
                timeAlias = formatTime(hour, minute, -1, ':', true);

                break;

            case 5:
                // Keys 5 and 6 join a month/day/year date with a 12-hour time: month 3, day 5 at
                // 09:07:30 give 3/5/ plus the year, a space, then 9:07:30 AM.
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), "/", 0);
                timeAlias = formatTime(hour, minute, second, ':', true);

                break;

            case 6:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), "/", 0);
                timeAlias = formatTime(hour, minute, -1, ':', true);

                break;

            case 7:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR) % 100, "-", 7);

                break;

            case 8:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR) % 100, " ", 8);

                break;

            case 9:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), " ", 9);

                break;

            case 10:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR) % 100, ".", 10);

                break;

            case 11:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), ".", 0);

                break;

            case 12:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), "-", 12);

                break;

            case 13:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), "-", 13);

                break;

            case 14:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR) % 100, "/", 0);

                break;

            case 15:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), " ", 15);

                break;

            case 16:
                // Key 16 prefixes the weekday name and a comma, e.g. Tuesday, March 05, then the
                // year and a trailing space.
                dateAlias = getDayName(calendar.get(Calendar.DAY_OF_WEEK))
                        + ", "
                        + formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), " ", 16);

                break;

            case 17:
                dateAlias = formatDatePart(calendar.get(Calendar.MONTH) + 1, calendar
                        .get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR), "/", 0);

                break;
        }

        // The result is the date text followed by the time text; for time-only keys dateAlias
        // stays empty, and for date-only keys timeAlias does.
        return timeBuffer.toString() + dateAlias + timeAlias;
    }

    public final static String formatTime(final int hour,
                                          final int minute,
                                          final int second,
                                          final char separator,
                                          final boolean is12HrClock) {
        StringBuffer timeBuffer;
        timeBuffer = new StringBuffer();
        String suffix = "";

        int displayHour = hour;

        // 12-hour conversion: hours 13..23 lose 12, hour 0 shows as 12 and hour 12 stays; noon and
        // later get PM, earlier hours AM. 0:05 becomes 12:05 AM and 14:05 becomes 2:05 PM.
        if( is12HrClock ) {
            if( hour >= 12 ) {
                suffix = " PM";
                if( hour > 12 )
                    displayHour = hour - 12;
            } else {
                suffix = " AM";
                if( hour == 0 )
                    displayHour = 12;
            }
        }

        // The tens digit is always written on the 24-hour clock (7 gives 07) but in 12-hour mode
        // only for displayed hours 10 to 12, so 2 PM shows as 2 rather than 02.
        if( !is12HrClock || is12HrClock && displayHour >= 10 ) {
            timeBuffer.append((char) ( '0' + displayHour / 10 ));
        }

        timeBuffer.append((char) ( '0' + displayHour % 10 ));
        timeBuffer.append(separator);
        timeBuffer.append((char) ( '0' + minute / 10 ));
        timeBuffer.append((char) ( '0' + minute % 10 ));

        // -1 marks that seconds are omitted; any other value, including 0, adds a second separator
        // and two digits.
        if( second != -1 ) {
            timeBuffer.append(separator);
            timeBuffer.append((char) ( '0' + second / 10 ));
            timeBuffer.append((char) ( '0' + second % 10 ));
        }

        return timeBuffer.toString() + suffix;
    }

    /**
     * Lays out the date by key: 0 month-day-year, 7 and 8 month-year only, 9 and 12
     * day-month-year, 10 month then day and year after a comma, 13 year-month-day, and 15 and 16
     * month, day, comma, year. Any other key returns an empty string, and each layout ends with a
     * space.
     */
    public final static String formatDatePart(final int month,
                                              final int day,
                                              final int year,
                                              final String separator,
                                              final int formatKey) {
        String dateAlias = "";

        String dayText = formatDayField(day, formatKey);

        String monthText = formatMonthField(month, formatKey);

        String yearText = String.valueOf(year);

        // A year below 10 gets a leading zero, which matters for the two-digit years from year %
        // 100: 7 becomes 07, while 12 stays 12.
        if( year < 10 ) {
            yearText = new StringBuffer().append("0").append(yearText).toString();
        }

        switch( formatKey ) {

            case 0:
                dateAlias = new StringBuffer()
                        .append(monthText)
                        .append(separator)
                        .append(dayText)
                        .append(separator)
                        .append(yearText)
                        .append(" ").toString();
                break;

            case 7:
            case 8:
                dateAlias = new StringBuffer().append(monthText).append(separator)
                        .append(yearText).append(" ").toString();
                break;

            case 12:
            case 9:
                dateAlias = new StringBuffer()
                        .append(dayText)
                        .append(separator)
                        .append(monthText)
                        .append(separator)
                        .append(yearText)
                        .append(" ").toString();
                break;

            case 10:
                // With separator '.', month 3, day 5 and year 7, this gives Mar. 5, 07 plus a
                // trailing space; the separator follows the month instead of sitting between
                // fields.
                dateAlias = new StringBuffer().append(monthText).append(separator)
                        .append(" ").append(dayText).append(", ").append(yearText)
                        .append(" ").toString();
                break;

            case 13:
                dateAlias = new StringBuffer()
                        .append(yearText)
                        .append(separator)
                        .append(monthText)
                        .append(separator)
                        .append(dayText)
                        .append(" ").toString();
                break;

            case 16:
            case 15:
                // With separator ' ', key 15 yields March 5, followed by the year; key 16 pads the
                // day, giving March 05.
                dateAlias = new StringBuffer().append(monthText).append(separator)
                        .append(dayText).append(",").append(separator).append(yearText)
                        .append(" ").toString();
        }

        return dateAlias;
    }

    /**
     * Keys 0, 9, 10, 12, 14 and 15 write the day without padding, and 13 and 16 always pad to two
     * digits. Any other key, such as 7 or 8, writes only the ones digit, so 25 gives 5;
     * formatDatePart places no day for keys 7 and 8.
     */
    public final static String formatDayField(final int day,
                                              final int formatKey) {
        StringBuffer dayBuffer = new StringBuffer();

        switch( formatKey ) {

            case 0:
            case 9:
            case 15:
            case 10:
            case 12:
            case 14:

                if( day >= 10 )
                    dayBuffer.append((char) ( '0' + day / 10 ));
                break;

            case 13:
            case 16:
                dayBuffer.append((char) ( '0' + day / 10 ));
                break;
        }

        dayBuffer.append((char) ( '0' + day % 10 ));
        return dayBuffer.toString();
    }

    public final static String formatMonthField(final int month,
                                                final int formatKey) {
        String monthAlias = "";

        // 0 - plain number, 1 - two digits, 2 - full name, 3 - short name
        int style = 0;

        // Keys not listed below, such as 14, keep style 0, a plain number.
        if( formatKey == 0 )
            style = 0;
        else if( formatKey == 13 )
            style = 1;
        else if( formatKey == 8 || formatKey == 9 || formatKey == 15 ||
                formatKey == 16 )
            style = 2;
        else if( formatKey == 7 || formatKey == 10 || formatKey == 12 )
            style = 3;

        switch( style ) {

            case 0:
            case 1:
                StringBuffer monthBuffer = new StringBuffer();

                // Style 1 always writes the tens digit (3 gives 03); style 0 writes it only from
                // 10 on (3 gives 3, 11 gives 11).
                if( style == 1 )
                    monthBuffer.append((char) ( '0' + month / 10 ));
                else if( month >= 10 )
                    monthBuffer.append((char) ( '0' + month / 10 ));

                monthBuffer.append((char) ( '0' + month % 10 ));
                monthAlias = monthBuffer.toString();
                break;

            case 2:
            case 3:

                // For the name styles, a month outside 1..12 matches no case and returns an empty
                // string.
                switch( month ) {

                    case 1:

                        if( style == 2 )
                            monthAlias = "January";
                        else if( style == 3 )
                            monthAlias = "Jan";
                        break;

                    case 2:

                        if( style == 2 )
                            monthAlias = "February";
                        else if( style == 3 )
                            monthAlias = "Feb";
                        break;

                    case 3:

                        if( style == 2 )
                            monthAlias = "March";
                        else if( style == 3 )
                            monthAlias = "Mar";
                        break;

                    case 4:

                        if( style == 2 )
                            monthAlias = "April";
                        else if( style == 3 )
                            monthAlias = "Apr";
                        break;

                    case 5:

                        if( style == 2 )
                            monthAlias = "May";
                        else if( style == 3 )
                            monthAlias = "May";
                        break;

                    case 6:

                        if( style == 2 )
                            monthAlias = "June";
                        else if( style == 3 )
                            monthAlias = "Jun";
                        break;

                    case 7:

                        if( style == 2 )
                            monthAlias = "July";
                        else if( style == 3 )
                            monthAlias = "Jul";
                        break;

                    case 8:

                        if( style == 2 )
                            monthAlias = "August";
                        else if( style == 3 )
                            monthAlias = "Aug";
                        break;

                    case 9:

                        if( style == 2 )
                            monthAlias = "September";
                        else if( style == 3 )
                            monthAlias = "Sep";
                        break;

                    case 10:

                        if( style == 2 )
                            monthAlias = "October";
                        else if( style == 3 )
                            monthAlias = "Oct";
                        break;

                    case 11:

                        if( style == 2 )
                            monthAlias = "November";
                        else if( style == 3 )
                            monthAlias = "Nov";
                        break;

                    case 12:

                        if( style == 2 )
                            monthAlias = "December";
                        else if( style == 3 )
                            monthAlias = "Dec";
                        break;
                }
        }

        return monthAlias;
    }

    /**
     * Expects a Calendar.DAY_OF_WEEK value; any other number returns an empty string.
     */
    public final static String getDayName(final int dayOfWeek) {
        String dayName = "";

        switch( dayOfWeek ) {

            case Calendar.SUNDAY:
                dayName = "Sunday";
                break;

            case Calendar.MONDAY:
                dayName = "Monday";
                break;

            case Calendar.TUESDAY:
                dayName = "Tuesday";
                break;

            case Calendar.WEDNESDAY:
                dayName = "Wednesday";
                break;

            case Calendar.THURSDAY:
                dayName = "Thursday";
                break;

            case Calendar.FRIDAY:
                dayName = "Friday";
                break;

            case Calendar.SATURDAY:
                dayName = "Saturday";
                break;
        }

        return dayName;
    }
}
