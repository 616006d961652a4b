/*
 * Turns a sheet cell's value into display text, chosen by the cell's numeric format index. format
 * checks that the value is a String or Double, then dispatches on the index to one static helper
 * per built-in format. Strings pass through every helper unchanged. Numeric patterns are handed to
 * DecimalFormatter or ScientificFormatter, while the date and time helpers turn a day count into a
 * Calendar through DateUtil.toCalendar and build the text from its fields. isBuiltInFormat accepts
 * exactly the index ranges that the switch has cases for, so a caller can test an index before
 * formatting.
 */
package unnamed;

import java.util.Calendar;

/**
 * formats cell values according to the built-in number formats
 */

public final class CellValueFormatter {

    //	  is the format index one handled by format()?
    public final static boolean isBuiltInFormat(int key) {
	// Accepts 0x00–0x16 and 0x25–0x31, the same indexes that have a case in format; 0x17 through
	// 0x24 and anything above 0x31 give false.
	if (key >= 0 && key <= 0x16 || key >= 0x25 && key <= 0x31) {
	    return true;
	}

	return false;
    }

    //	 Format of cell
    public final static String format(SheetCell cell) throws IllegalArgumentException {
	String value;
	Object wrapper;
	// A null value fails both instanceof tests and is rejected here like any other type.
	if (!((wrapper = cell.value) instanceof String) && !(wrapper instanceof Double))
	    throw new IllegalArgumentException("Cell value must be instance of String or Double");
	// General text is computed before the switch so that an index with no case, such as 0x20,
	// still returns general formatting instead of an unset value.
	value = formatGeneral(wrapper);
	switch (cell.formatIndex) {
	//  KNOWN_FMTS_GENERAL
	case 0x0:
	    value = formatGeneral(wrapper);
	    break;

	//  KNOWN_FMTS_NUMBER
	case 0x1:
	    value = formatDecimal(wrapper);
	    break;

	case 0x2:
	    value = formatDecimal2(wrapper);
	    break;

	case 0x3:
	    value = formatThousands(wrapper);
	    break;

	case 0x4:
	    value = formatThousandsDecimal(wrapper);
	    break;

	case 0x5:
	    value = formatCurrencyParens(wrapper);
	    break;

	case 0x6:
	    value = formatDollar(wrapper, cell);
	    break;

	case 0x7:
	    value = formatCurrencyCents(wrapper);
	    break;

	case 0x8:
	    value = formatDollarCents(wrapper, cell);
	    break;

	case 0x9:
	    value = formatPercent(wrapper);
	    break;

	case 0xa:
	    value = formatPercentDecimal(wrapper);
	    break;

	case 0xb:
	    value = formatScientific(wrapper);
	    break;

	case 0xc:
	    value = formatGeneralNumber(wrapper);
	    break;

	case 0xd:
	    value = formatGeneralFallback(wrapper);
	    break;

	//  KNOWN_FMTS_DATE
	case 0xe:
	    value = formatDateMdy(wrapper);
	    break;

	case 0xf:
	    value = formatDateDmy(wrapper);
	    break;

	case 0x10:
	    value = formatDateDm(wrapper);
	    break;

	case 0x11:
	    value = formatDateMy(wrapper);
	    break;

	case 0x12:
	    value = formatTimeAmPm(wrapper);
	    break;

	case 0x13:
	    value = formatTimeHms(wrapper);
	    break;

	case 0x14:
	    value = formatHourMinute(wrapper);
	    break;

	case 0x15:
	    value = formatElapsedMinSec(wrapper);
	    break;

	case 0x16:
	    value = formatDateTime(wrapper);
	    break;

	//  KNOWN_FMTS_ACCOUNTING
	case 0x25:
	    value = formatIntegerParens(wrapper);
	    break;

	case 0x26:
	    value = formatIntegerParensCell(wrapper, cell);
	    break;

	case 0x27:
	    value = formatDecimalParens(wrapper);
	    break;

	case 0x28:
	    value = formatDecimalParensCell(wrapper, cell);
	    break;

	//  KNOWN_FMTS_ACCOUNTING
	case 0x29:
	    value = formatAccounting(wrapper);
	    break;

	case 0x2a:
	    value = formatAccountingDollar(wrapper);
	    break;

	case 0x2b:
	    value = formatAccountingAlias(wrapper);
	    break;

	case 0x2c:
	    value = formatAccountingDollarAlias(wrapper);
	    break;

	//  KNOWN_FMTS_ELAPSED
	case 0x2d:
	    value = formatMinSec(wrapper);
	    break;

	case 0x2e:
	    value = formatElapsedHours(wrapper);
	    break;

	case 0x2f:
	    value = formatMinSecTenths(wrapper);
	    break;

	//	  KNOWN_FMTS_OTHER
	case 0x30:
	    value = formatScientificAlias(wrapper);
	    break;

	case 0x31:
	    value = formatGeneralAlt(wrapper);
	    break;
	}
	return value;
    }

    /**
     * Prepends zeros while the loop bound, which shrinks as s grows, allows it. In the calls here,
     * which all ask for two characters, a one-character input gains exactly one zero ("7" becomes
     * "07"), and input already that long is returned unchanged.
     */
    private final static String padLeft(String s, int length) {
	if (s.length() >= length)
	    return s;
	for (int i = 0; i < length - s.length(); i++)
	    s = "0" + s;

	return s;
    }

    /**
     * Mimics a general cell: text is returned as is, and numbers keep about ten significant digits
     * or switch to scientific form at very small or very large magnitudes. The magnitude is
     * formatted first and the sign is added back at the end.
     */
    public final static String formatGeneral(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double d = Math.abs(((Double) wrapper).doubleValue());
	//  as Excel in a cell: scientific when too long, else at most 11 characters
	StringBuffer pattern = new StringBuffer("0.");
	// Adds one optional fraction digit for each position out of ten that the integer part leaves
	// free. For 123.456 the integer part has three digits, so the pattern becomes "0." plus seven
	// '#', that is "0.#######".
	for (int i = String.valueOf((long) d).length(); i < 10; i++)
	    pattern.append('#');
	// Nonzero magnitudes below 1e-4, or of 1e11 and above, use scientific form with up to five
	// mantissa fraction digits. Zero stays in plain form.
	String text = d != 0.0D && (d < 1e-4D || d >= 1e11D) ? ScientificFormatter.format(new Double(d), "0.#####E+00")
	    : DecimalFormatter.formatPattern(wrapper, pattern.toString());
	// end is the index of the exponent marker, or the text length when there is none, so the test
	// below looks at the last mantissa character.
	int end = text.indexOf('E') == -1 ? text.length() : text.indexOf('E');
	// A decimal point left dangling before the end or before the exponent is cut out, so "12."
	// becomes "12" and "5.E+11" becomes "5E+11".
	if (text.charAt(end - 1) == '.')
	    text = text.substring(0, end - 1) + text.substring(end);
	// The sign is taken from the original value, because d was made absolute above.
	return ((Double) wrapper).doubleValue() < 0.0D ? "-" + text : text;
    }

    /**
     * Whole-number format. Negative values select the pattern with an explicit leading minus.
     */
    public final static String formatDecimal(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "-0");
	else
	    return DecimalFormatter.formatPattern(wrapper, "0");
    }

    /**
     * Two fixed decimal places, with the same split between negative and non-negative patterns as
     * formatDecimal.
     */
    public final static String formatDecimal2(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "-0.00");
	else
	    return DecimalFormatter.formatPattern(wrapper, "0.00");
    }

    /**
     * Whole numbers with grouping separators; negatives use the pattern with a leading minus.
     */
    public final static String formatThousands(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "-#,##0");
	else
	    return DecimalFormatter.formatPattern(wrapper, "#,##0");
    }

    /**
     * Grouped digits with two decimal places, split by sign like the formats above.
     */
    public final static String formatThousandsDecimal(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "-#,##0.00");
	else
	    return DecimalFormatter.formatPattern(wrapper, "#,##0.00");
    }

    /**
     * Currency without cents; negatives use parentheses instead of a minus sign.
     */
    public final static String formatCurrencyParens(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "($#,##0)");
	else
	    return DecimalFormatter.formatPattern(wrapper, "$#,##0");
    }

    /**
     * Uses the same two patterns as formatCurrencyParens, applied to a new Double holding the same
     * value.
     */
    public final static String formatDollar(Object wrapper, SheetCell cell) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double) wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(new Double(number), "($#,##0)");
	else
	    return DecimalFormatter.formatPattern(new Double(number), "$#,##0");
    }

    /**
     * Currency with two decimal places; negatives use parentheses.
     */
    public final static String formatCurrencyCents(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(new Double(number), "($#,##0.00)");
	else
	    return DecimalFormatter.formatPattern(new Double(number), "$#,##0.00");
    }

    public final static String formatDollarCents(Object wrapper, SheetCell cell) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(new Double(number), "($#,##0.00)");
	else
	    return DecimalFormatter.formatPattern(new Double(number), "$#,##0.00");
    }

    /**
     * The fraction is scaled to a percentage before formatting, so 0.125 is passed on as 12.5.
     */
    public final static String formatPercent(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	number *= 100D;
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(new Double(number), "-0%");
	else
	    return DecimalFormatter.formatPattern(new Double(number), "0%");
    }

    /**
     * Same scaling as formatPercent with two decimals: 0.5 is passed on as 50.0 and formatted with
     * "0.00%".
     */
    public final static String formatPercentDecimal(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	number *= 100D;
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(new Double(number), "-0.00%");
	else
	    return DecimalFormatter.formatPattern(new Double(number), "0.00%");
    }

    /**
     * Two mantissa fraction digits and a signed two-digit exponent, produced by
     * ScientificFormatter.
     */
    public final static String formatScientific(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	else
	    return ScientificFormatter.format(wrapper, "0.00E+00");
    }

    /**
     * Indexes 0x0c and 0x0d both render exactly like general format.
     */
    public final static String formatGeneralNumber(Object wrapper) {
	return formatGeneral(wrapper);
    }

    public final static String formatGeneralFallback(Object wrapper) {
	return formatGeneral(wrapper);
    }

    public final static String formatDateMdy(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	// A zero day count yields the fixed text "0/1/1900" without using the calendar.
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) == 0.0D)
	    return "0/1/1900";
	// Negative counts are rejected. The message prefix "0e." is this helper's format index in hex,
	// and every date and time helper follows the same pattern.
	if (daysSinceEpoch < 0.0D)
	    throw new IllegalArgumentException("0e." + "Double value must be greater then zero date/time to be created");
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	// Calendar.MONTH counts from zero, hence the +1. The year is printed in full and its first two
	// characters are dropped, so 1999 shows as "99".
	return (new StringBuffer()).append("").append(cal.get(Calendar.MONTH) + 1).append("/").append(cal.get(Calendar.DAY_OF_MONTH)).append("/").append(
									 (new String((new StringBuffer()).append("").append(cal.get(Calendar.YEAR)).toString())).substring(2)).toString();
    }

    /**
     * Day-month-year separated by hyphens. The month text comes from TimeUtil.formatMonthField,
     * given the one-based month and 7.
     */
    public final static String formatDateDmy(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	// Zero gives the fixed text "0-1-1900".
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) == 0.0D)
	    return "0-1-1900";
	if (daysSinceEpoch < 0.0D)
	    throw new IllegalArgumentException("0f." + "Double value must be greater then zero date/time to be created");
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	return (new StringBuffer()).append("").append(cal.get(Calendar.DAY_OF_MONTH)).append("-").append(TimeUtil.formatMonthField(cal.get(Calendar.MONTH) + 1, 7)).append("-").append(
									 (new String((new StringBuffer()).append("").append(cal.get(Calendar.YEAR)).toString())).substring(2)).toString();
    }

    /**
     * Day and month only; zero gives "0-1".
     */
    public final static String formatDateDm(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) == 0.0D)
	    return "0-1";
	if (daysSinceEpoch < 0.0D)
	    throw new IllegalArgumentException("10." + "Double value must be greater then zero date/time to be created");
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	return (new StringBuffer()).append("").append(cal.get(Calendar.DAY_OF_MONTH)).append("-").append(TimeUtil.formatMonthField(cal.get(Calendar.MONTH) + 1, 7)).toString();
    }

    /**
     * Month and two-digit year; zero gives "1-00".
     */
    public final static String formatDateMy(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) == 0.0D)
	    return "1-00";
	if (daysSinceEpoch < 0.0D)
	    throw new IllegalArgumentException("11." + "Double value must be greater then zero date/time to be created");
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	return (new StringBuffer()).append("").append(TimeUtil.formatMonthField(cal.get(Calendar.MONTH) + 1, 7)).append("-").append(
									(new String((new StringBuffer()).append("").append(cal.get(Calendar.YEAR)).toString())).substring(2)).toString();
    }

    /**
     * Hour and minute on a twelve-hour clock, followed by AM or PM.
     */
    public final static String formatTimeAmPm(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("12." + "Double value must be greater then zero date/time to be created");
	String suffix = " AM";
	// Zero short-cuts to midnight, "12:00 AM".
	if (daysSinceEpoch == 0.0D)
	    return "12:00 AM";
	// A time-of-day fraction of at least half a day marks the afternoon. Half a day is subtracted
	// so that the converted value lands in the morning: 0.75 becomes 0.25 with " PM".
	if (daysSinceEpoch - Math.floor(daysSinceEpoch) >= 0.5D) {
	    suffix = " PM";
	    daysSinceEpoch -= 0.5D;
	}
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	// Calendar.HOUR runs from 0 to 11, so 0 is shown as 12. Minutes are padded to two digits;
	// hours are not.
	return (new StringBuffer()).append("").append(cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR)).append(":").append(
									(padLeft((new StringBuffer()).append("").append(cal.get(Calendar.MINUTE)).toString(), 2))).append(suffix).toString();
    }

    /**
     * Like formatTimeAmPm but with seconds and without the zero short-cut, so zero also goes
     * through the calendar and its hour 0 is printed as 12.
     */
    public final static String formatTimeHms(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("13." + "Double value must be greater then zero date/time to be created");
	String suffix = " AM";
	if (daysSinceEpoch - Math.floor(daysSinceEpoch) >= 0.5D) {
	    suffix = " PM";
	    daysSinceEpoch -= 0.5D;
	}

	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	int hour = cal.get(Calendar.HOUR);
	if (hour == 0)
	    hour = 12;
	return (new StringBuffer()).append("").append(hour).append(":").append(
									    padLeft((new StringBuffer()).append("").append(cal.get(Calendar.MINUTE)).toString(), 2)).append(":").append(
																		      padLeft((new StringBuffer()).append("").append(cal.get(Calendar.SECOND)).toString(), 2)).append(suffix).toString();
    }

    /**
     * The hour comes from HOUR_OF_DAY, so it runs 0–23 and is not padded; minutes are padded to
     * two digits. Any whole-day part of the value is converted too, but only these two fields are
     * read.
     */
    public final static String formatHourMinute(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("14." + "Double value must be greater then zero date/time to be created");
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	int hour = cal.get(Calendar.HOUR_OF_DAY);
	return (new StringBuffer()).append("").append(hour).append(":").append(
									    padLeft((new StringBuffer()).append("").append(cal.get(Calendar.MINUTE)).toString(), 2)).toString();
    }

    public final static String formatElapsedMinSec(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("15." + "Double value must be greater then zero date/time to be created");
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	// Reuses formatHourMinute for the same value, then appends two-digit seconds from the separate
	// conversion above.
	return (new StringBuffer()).append(formatHourMinute(new Double(daysSinceEpoch))).append(":").append(
									     padLeft((new StringBuffer()).append("").append(cal.get(Calendar.SECOND)).toString(), 2)).toString();
    }

    public final static String formatDateTime(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	double timeValue;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("16." + "Double value must be greater then zero date/time to be created");
	// Zero gives the fixed text "0/1/1900  0:00:00", with two spaces.
	if (daysSinceEpoch == 0.0D)
	    return "0/1/1900  0:00:00";
	timeValue = daysSinceEpoch;
	// Only values above one day are reduced to their fraction; at exactly 1.0 or below, the whole
	// value goes to formatHourMinute. For 3.25, the date comes from 3.25 and the time from 0.25.
	if (daysSinceEpoch > 1.0D)
	    timeValue = daysSinceEpoch - Math.floor(daysSinceEpoch);
	return (new StringBuffer()).append(formatDateMdy(new Double(daysSinceEpoch))).append(" ").append(
										     formatHourMinute(new Double(timeValue))).toString();
    }

    /**
     * Grouped integers, with parentheses for negatives.
     */
    public final static String formatIntegerParens(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "(#,##0)");
	else
	    return DecimalFormatter.formatPattern(wrapper, "#,##0");
    }

    /**
     * Same patterns as formatIntegerParens.
     */
    public final static String formatIntegerParensCell(Object wrapper, SheetCell cell) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "(#,##0)");
	else
	    return DecimalFormatter.formatPattern(wrapper, "#,##0");
    }

    /**
     * Grouped digits with two decimals, with parentheses for negatives.
     */
    public final static String formatDecimalParens(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "(#,##0.00)");
	else
	    return DecimalFormatter.formatPattern(wrapper, "#,##0.00");
    }

    /**
     * Same patterns as formatDecimalParens.
     */
    public final static String formatDecimalParensCell(Object wrapper, SheetCell cell) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number = ((Double)wrapper).doubleValue();
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "(#,##0.00)");
	else
	    return DecimalFormatter.formatPattern(wrapper, "#,##0.00");
    }

    /**
     * Accounting style: zero prints as a lone "-" and negatives go in parentheses.
     */
    public final static String formatAccounting(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number;
	if ((number = ((Double)wrapper).doubleValue()) == 0.0D)
	    return "-";
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "(#,##0)");
	else
	    return DecimalFormatter.formatPattern(wrapper, "#,##0");
    }

    /**
     * Dollar accounting style: zero prints as "$ -" and negatives use "$(...)".
     */
    public final static String formatAccountingDollar(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double number;
	if ((number = ((Double)wrapper).doubleValue()) == 0.0D)
	    return "$ -";
	if (number < 0.0D)
	    return DecimalFormatter.formatPattern(wrapper, "$(#,##0)");
	else
	    return DecimalFormatter.formatPattern(wrapper, "$#,##0");
    }

    /**
     * Indexes 0x2b and 0x2c reuse the two accounting formats unchanged.
     */
    public final static String formatAccountingAlias(Object wrapper) {
	return formatAccounting(wrapper);
    }

    public final static String formatAccountingDollarAlias(Object wrapper) {
	return formatAccountingDollar(wrapper);
    }

    /**
     * Minutes and seconds only, each padded to two digits. Any hour or day part of the value is
     * not shown.
     */
    public final static String formatMinSec(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("2d." + "Double value must be greater then zero date/time to be created");
	Calendar cal = DateUtil.toCalendar(daysSinceEpoch);
	return (new StringBuffer()).append(
									 (padLeft((new StringBuffer()).append("").append(cal.get(Calendar.MINUTE)).toString(), 2))).append(":").append(
																													 (padLeft((new StringBuffer()).append("").append(cal.get(Calendar.SECOND)).toString(), 2))).toString();
    }

    /**
     * Elapsed hours: whole days are folded into the hour count instead of being shown as a date.
     */
    public final static String formatElapsedHours(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("2e." + "Double value must be greater then zero date/time to be created");
	int days;
	days = (int) Math.abs(Math.floor(daysSinceEpoch));
	double timeValue = daysSinceEpoch;
	// Values of one day or more are reduced to their time fraction before conversion. This tests
	// >= 1.0, whereas formatDateTime tests > 1.0.
	if (daysSinceEpoch >= 1.0D)
	    timeValue = daysSinceEpoch - Math.floor(daysSinceEpoch);
	Calendar cal = DateUtil.toCalendar(timeValue);
	// Calendar.HOUR is on a twelve-hour clock, so 12 is added when the fraction is half a day or
	// more. For 1.75, days is 1 and timeValue is 0.75, so an hour field of 6 becomes 6 + 12 + 24 =
	// 42 before ":mm:ss".
	int hours = cal.get(Calendar.HOUR);
	if (timeValue >= 0.5D)
	    hours += 12;
	// Minutes and seconds come from formatMinSec applied to the same fraction.
	return (new StringBuffer()).append("").append(hours + days * 24).append(":").append(
									    formatMinSec(new Double(timeValue))).toString();
    }

    /**
     * Minutes, seconds and one digit of tenths of a second.
     */
    public final static String formatMinSecTenths(Object wrapper) {
	if (wrapper instanceof String)
	    return (String) wrapper;
	double daysSinceEpoch;
	if ((daysSinceEpoch = ((Double)wrapper).doubleValue()) < 0.0D)
	    throw new IllegalArgumentException("2f." + "Double value must be greater then zero date/time to be created");
	// 864000 is the number of tenths of a second in a day (86400 × 10). Adding 0.5 before the
	// floor rounds to the nearest tenth.
	long tenths = (long) Math.floor(daysSinceEpoch * 864000D + 0.5D);
	// The calendar receives the value cut back to a whole second, and the tenths digit is appended
	// separately: 12345 tenths are converted as 12340 and the text ends in ".5".
	Calendar cal = DateUtil.toCalendar((tenths - tenths % 10) / 864000D);
	return (new StringBuffer()).append(padLeft((new StringBuffer()).append("").append(cal.get(Calendar.MINUTE)).toString(), 2)).append(":").append(
																			  (padLeft((new StringBuffer()).append("").append(cal.get(Calendar.SECOND)).toString(), 2))).append(".").append(tenths % 10).toString();
    }

    /**
     * Indexes 0x30 and 0x31 reuse the scientific and general formats.
     */
    public final static String formatScientificAlias(Object wrapper) {
	return formatScientific(wrapper);
    }

    public final static String formatGeneralAlt(Object wrapper) {
	return formatGeneral(wrapper);
    }

}
