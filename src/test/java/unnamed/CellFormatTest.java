package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Cells show their values as Excel shows them: the number formats of the XF (built-in, or the workbook's FORMAT
 * records) applied by SheetCell.getText(), with the fields set as the workbook reader sets them.
 */
public class CellFormatTest {

    @Before
    public void newWorkbook() {
        // FORMAT records live in one shared registry. Reset it so an index added in one test is
        // not seen by the next.
        FormatRegistry.getInstance().reset();
    }

    @After
    public void dates1900() {
        // use1904 is static. Set it back so the 1904 test does not shift dates in later tests.
        DateUtil.use1904 = false;
    }

    /** A cell as the reader makes it: its value and its XF's number format index. */
    private static String text(Object value, int ifmt) {
        SheetCell cell = new SheetCell();
        cell.value = value;
        cell.formatIndex = ifmt;
        return cell.getText();
    }

    private static String text(double value, int ifmt) {
        return text(new Double(value), ifmt);
    }

    /** A FORMAT record, then a cell that uses it. */
    private static String text(double value, String format) {
        // Index 200 is reused: each call replaces its format, and a later text(x, 200) in the same
        // test uses the last one added.
        FormatRegistry.getInstance().add(200, format);
        return text(value, 200);
    }

    @Test
    public void builtInFormats() {
        assertEquals("North", text("North", 0));
        assertEquals("1234.5", text(1234.5, 0));
        // 0.1 + 0.2 is 0.30000000000000004. Fitting it into 11 characters rounds it to 0.3.
        assertEquals("0.3", text(0.1 + 0.2, 0));                 // General: at most 11 characters
        assertEquals("1.5E-05", text(1.5E-5, 0));                // General: scientific when too long
        assertEquals("-0.5", text(-0.5, 0));
        assertEquals("1234.57", text(1234.567, 2));              // 0.00
        assertEquals("1,234.50", text(1234.5, 4));               // #,##0.00
        assertEquals("-1,234.50", text(-1234.5, 4));
        assertEquals("($1,234.50)", text(-1234.5, 8));           // $#,##0.00_);[Red]($#,##0.00)
        // Serial 44197 in the 1900 system is 1 Jan 2021. Serial 45000 is 15 Mar 2023, and .75 of a
        // day is 18:00.
        assertEquals("1/1/21", text(44197, 14));                 // m/d/yy
        assertEquals("15-Mar-23", text(45000.75, 15));           // d-mmm-yy
        assertEquals("6:00 AM", text(45000.25, 18));             // h:mm AM/PM
        assertEquals("6:00:00 PM", text(45000.75, 19));          // h:mm:ss AM/PM
        assertEquals("3/15/23 18:00", text(45000.75, 22));       // m/d/yy h:mm
        // [h] counts elapsed hours, so a whole day shows 24, not 0.
        assertEquals("24:00:00", text(1.0, 46));                  // [h]:mm:ss: a whole day
        assertEquals("12:00:00", text(0.5, 46));                  // ... noon
        assertEquals("1234.5", text(1234.5, 0x17));              // not built in, no FORMAT record: General
    }

    @Test
    public void customNumberPatterns() {
        assertEquals("1,234.50", text(1234.5, "#,##0.00"));
        assertEquals("-1,234.50", text(-1234.5, "#,##0.00"));    // one section: '-' before it
        // Index 200 still holds #,##0.00 from the line above.
        assertEquals("-1,234.50", text(-1234.5, 200));           // ... and only once
        assertEquals("(2.50)", text(-2.5, "0.00;(0.00)"));       // negative section, no '-'
        assertEquals("zero", text(0, "0.00;(0.00);\"zero\""));   // zero section
        FormatRegistry.getInstance().add(201, "0;-0;0;\"text: \"@");
        assertEquals("text: abc", text("abc", 201));             // text section
        assertEquals("small", text(50, "[<100]\"small\";\"big\""));   // conditions
        // 50 meets [<100]; 500 falls through to the second section.
        assertEquals("big", text(500, 200));
        assertEquals("(1,234.50)", text(-1234.5, "#,##0.00_);[Red]\\(#,##0.00\\)"));   // colour, escapes
        // _) leaves a space as wide as ')', so positives line up with bracketed negatives.
        assertEquals("1,234.50 ", text(1234.5, 200));            // _) leaves a space
        assertEquals("1,234.50 EUR", text(1234.5, "#,##0.00\\ [$\u20ac-407]"));       // currency, ASCII for the phone
        assertEquals("$1,235", text(1234.5, "\"$\"#,##0"));
        assertEquals("2.1", text(2.104, "0.##"));                // '#' shows no trailing zeros
        assertEquals("01234", text(1234, "00000"));
        assertEquals("####", text(1.5, "# ?/?"));                // fractions are not shown
    }

    @Test
    public void dates() {
        assertEquals("15.05.2008", text(39583, "dd\\.mm\\.yyyy"));
        assertEquals("May 15, 2008", text(39583, "mmmm\\ d\", \"yyyy"));
        assertEquals("Thu 15-May-08", text(39583, "ddd d-mmm-yy"));
        assertEquals("6:30 PM", text(0.7708333333333334, "h:mm\\ AM/PM"));   // minutes after h
        // 1/3 of a day is 8 h once rounded to the second.
        assertEquals("8:00:00", text(1.0 / 3, "h:mm:ss"));       // to the nearest second
        assertEquals("36:00", text(1.5, "[h]:mm"));              // elapsed hours
        // -1 lies before the first date, so it cannot be shown.
        assertEquals("####", text(-1, "dd.mm.yyyy"));            // no negative dates
        DateUtil.use1904 = true;
        // In the 1904 system, serial 0 is 1 Jan 1904.
        assertEquals("01.01.1904", text(0, "dd.mm.yyyy"));
    }

    @Test
    public void percentAndScientific() {
        assertEquals("12.50%", text(0.125, 10));                 // built-in 0.00%
        assertEquals("13%", text(0.125, 9));
        assertEquals("12.50%", text(0.125, "0.00%"));
        assertEquals("-5.0%", text(-0.05, "0.0%"));
        assertEquals("1.23E+04", text(12345, 11));               // built-in 0.00E+00
        assertEquals("-1.23E+04", text(-12345, 11));
        assertEquals("-1.23E-04", text(-0.000123, "0.00E+00"));
        // 99999 is 9.9999E+4. Rounding to one decimal gives 10.0E+4, which shows as 1.0E+5.
        assertEquals("1.0E+5", text(99999, "0.0E+0"));           // rounding up moves the exponent
    }

    @Test
    public void booleansAndErrors() {
        assertEquals("TRUE", text("TRUE", 0));                    // BOOLERR, as the reader makes it
        assertEquals("#DIV/0!", text("#DIV/0!", 4));              // any number format: the error
        // Zero takes the third section.
        assertEquals("TRUE", text(1, "\"TRUE\";\"TRUE\";\"FALSE\""));   // LibreOffice's boolean format
        assertEquals("FALSE", text(0, 200));
    }
}
