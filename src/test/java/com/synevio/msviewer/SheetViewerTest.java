/*
 * Drives the spreadsheet viewer through the phone's screens and keys, then reads the SheetGrid's
 * fields and painted pixels to check the result. Before the phone starts, startPhone writes three
 * fixture files into My Stuff: a text file with an .xls name, and two patched copies of sample.xls
 * made by copySample. Every test reaches the grid through openInMyStuff. Most tests then use find,
 * which fills the Find/Go prompt with a cell address or a piece of text. removeFile deletes the
 * fixtures once the class is done.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CellTextScreen;
import unnamed.FileOpenDialog;
import unnamed.GoToPageScreen;
import unnamed.SettingsScreen;
import unnamed.SheetGrid;
import unnamed.SheetListScreen;

/** Viewing an Excel workbook (sample.xls: sheets "Sales" and "Notes"). */
public class SheetViewerTest extends PhoneTestCase {
    /** A file named .xls that is not a workbook, in My Stuff while these tests run. */
    static final File NOT_A_WORKBOOK = new File(MY_STUFF, "not-a-workbook.xls");
    /** sample.xls with both sheets made chart sheets: a workbook with no worksheet to show. */
    static final File CHARTS_ONLY = new File(MY_STUFF, "charts-only.xls");
    /** sample.xls with row 6 (B6, a long text) four times as high. */
    static final File TALL_ROW = new File(MY_STUFF, "tall-row.xls");

    /**
     * The fixtures are written before start(), and the phone is started once for the whole class;
     * catchPlatformRequests fills the requests list that handsTheWebAddressToThePhone checks.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        FileOutputStream out = new FileOutputStream(NOT_A_WORKBOOK);
        out.write("Plain text, not an Excel 97 workbook.\n".getBytes("US-ASCII"));
        out.close();
        copySample(CHARTS_ONLY, new byte[] {(byte) 0x85, 0, 13, 0}, 9, 2);   // BOUNDSHEET: type chart
        copySample(TALL_ROW, new byte[] {8, 2, 16, 0, 5, 0}, 11, 4);          // ROW 6: 1024 twips high
        start();
        catchPlatformRequests();
    }

    /**
     * Removes only the three generated files; sample.xls itself stays in My Stuff.
     */
    @AfterClass
    public static void removeFile() {
        NOT_A_WORKBOOK.delete();
        CHARTS_ONLY.delete();
        TALL_ROW.delete();
    }

    /** Copies sample.xls to <code>to</code>, with byte <code>at</code> of each record starting with <code>head</code> set to <code>value</code>. */
    static void copySample(File to, byte[] head, int at, int value) throws Exception {
        // The whole sample is read into memory, patched in place and written out under the new
        // name, so sample.xls is never changed.
        byte[] b = Files.readAllBytes(new File(MY_STUFF, "sample.xls").toPath());
        // Each offset is tried as a record start; the bound i + at < b.length keeps the patched
        // byte inside the array, and since both callers pass an at larger than head.length, the
        // byte comparison below cannot run past the end either.
        for (int i = 0; i + at < b.length; i++) {
            int n = 0;
            while (n < head.length && b[i + n] == head[n]) {
                n++;
            }
            // Every match is patched, not only the first; for example, with the 4-byte head and at
            // = 9, a match at offset 100 sets b[109] to 2.
            if (n == head.length) {
                b[i + at] = (byte) value;
            }
        }
        Files.write(to.toPath(), b);
    }

    /**
     * Returns the grid object itself, so a test can read its fields after later key presses change
     * them.
     */
    static SheetGrid openSample() throws Exception {
        openInMyStuff("sample.xls");
        return waitForCurrent(SheetGrid.class);
    }

    /**
     * Row and column are zero-based, so (1, 1) is cell B2.
     */
    static String text(SheetGrid grid, int row, int column) {
        return grid.worksheet.getCell(row, column).getText();
    }

    /**
     * Does not wait for the result; callers wait for the grid or read the alert afterwards.
     */
    static void find(String text) throws Exception {
        command("Find/Go");
        final GoToPageScreen prompt = waitForCurrent(GoToPageScreen.class);
        onEventThread(() -> prompt.setString(text));
        command("OK");
    }

    static void assertSelected(SheetGrid grid, int row, int column) {
        // Both coordinates are joined into one string such as "2,2", so a failure shows the row
        // and the column together.
        assertEquals(row + "," + column, grid.selectedRow + "," + grid.selectedColumn);
    }

    /**
     * The numbers come back already formatted, with thousands separators and percent signs. The
     * pixel scan only checks that the fill colour appears somewhere on the screen, not where it
     * appears.
     */
    @Test
    public void opensFirstSheetWithTitleAndValues() throws Exception {
        SheetGrid grid = openSample();
        assertEquals("sample.xls", grid.getTitle());
        assertEquals("Sales", grid.worksheet.getName());
        assertEquals("Region", text(grid, 0, 0));
        assertTrue((grid.worksheet.getCell(0, 0).getFontStyle() & Font.STYLE_BOLD) != 0);
        assertEquals("1,234.50", text(grid, 1, 1));
        assertEquals("12.50%", text(grid, 1, 2));
        assertEquals("99,999.93", text(grid, 3, 1));
        // From the first selection at A1, RIGHT then DOWN lands on B2, that is (1, 1).
        gameKey(Canvas.RIGHT);
        gameKey(Canvas.DOWN);
        assertSelected(grid, 1, 1);
        Image image = paint();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        boolean headerFill = false;
        for (int i = 0; i < pixels.length; i++) {
            // The mask drops the alpha byte, so only the RGB value is compared.
            headerFill |= (pixels[i] & 0xFFFFFF) == 0xFFCC00;
        }
        assertTrue("the header row's fill is drawn", headerFill);
    }

    /**
     * "C3" is read as an address and selects (2, 2); "total" and "region" are matched as text
     * regardless of case, and "region" finds "Region" in A1.
     */
    @Test
    public void findsCellAddressAndTextAndReportsMissingText() throws Exception {
        SheetGrid grid = openSample();
        find("C3");
        waitForCurrent(SheetGrid.class);
        assertSelected(grid, 2, 2);
        find("total");
        assertSelected(grid, 3, 0);
        find("region");
        assertSelected(grid, 0, 0);
        find("nowhere");
        // The alert text is trimmed before the comparison; after the alert the grid must become
        // current again.
        assertEquals("Text Not Found", alertText().trim());
        waitForCurrent(SheetGrid.class);
    }

    @Test
    public void showsTheWholeTextOfTheCell() throws Exception {
        openSample();
        find("B6");
        command("See cell content");
        CellTextScreen screen = waitForCurrent(CellTextScreen.class);
        assertEquals("This cell holds a long text that is much wider than its column and than the phone screen.",
                screen.textItem.getText());
        command("OK");
        waitForCurrent(SheetGrid.class);
    }

    /**
     * With no worksheet the grid's worksheet field is null. The cell content screen then shows an
     * empty string, and even a plain address like A1 is reported as not found.
     */
    @Test
    public void workbookWithoutWorksheetShowsNoCellAndFindsNothing() throws Exception {
        openInMyStuff(CHARTS_ONLY.getName());
        assertEquals(null, waitForCurrent(SheetGrid.class).worksheet);
        command("See cell content");
        assertEquals("", waitForCurrent(CellTextScreen.class).textItem.getText());
        command("OK");
        waitForCurrent(SheetGrid.class);
        find("A1");
        assertEquals("Text Not Found", alertText().trim());
        waitForCurrent(SheetGrid.class);
    }

    @Test
    public void drawsEachLineOfAWrappedText() throws Exception {
        openInMyStuff(TALL_ROW.getName());
        SheetGrid grid = waitForCurrent(SheetGrid.class);
        find("B6");
        Image image = paint();
        // The cell's left edge is found by adding each column width from the first visible column
        // up to column B (index 1), plus one pixel per grid line; for example, with column A
        // visible and 40 pixels wide, x = originX + 41.
        int x = grid.originX;                                            // B6, selected: light text on black
        for (int column = grid.firstColumn; column < 1; column++) {
            x += grid.getColumnWidth(column, grid.font) + 1;
        }
        int y = grid.originY;
        // The same sum downwards, up to row index 5, which is row 6.
        for (int row = grid.firstRow; row < 5; row++) {
            y += grid.getRowHeight(grid.worksheet.getRow(row)) + 1;
        }
        // Width and height are clipped to the painted image, so a cell that runs off screen is
        // only sampled where it is visible.
        int width = Math.min(grid.getColumnWidth(1, grid.font), image.getWidth() - x);
        int height = Math.min(grid.getRowHeight(grid.worksheet.getRow(5)), image.getHeight() - y);
        // Two pixels are cut from each side so that the cell's border lines are not counted as
        // text.
        int[] pixels = new int[(width - 4) * (height - 4)];
        image.getRGB(pixels, 0, width - 4, x + 2, y + 2, width - 4, height - 4);
        int first = -1;
        int last = -1;
        for (int i = 0; i < pixels.length; i++) {
            // A pixel whose blue channel is above 0x80 counts as light text; i / (width - 4) is
            // its row inside the sampled area.
            if ((pixels[i] & 0xFF) > 0x80) {
                last = i / (width - 4);
                // first is set only at the first light pixel; last keeps moving down to the lowest
                // one.
                first = first < 0 ? last : first;
            }
        }
        // The light rows must span more than one font height, which a single line of text cannot
        // do.
        assertTrue("text drawn from row " + first + " to " + last, last - first > grid.font.getHeight());
    }

    @Test
    public void opensTheChosenSheet() throws Exception {
        openSample();
        // Key 0 opens the sheet list, which shows the sheets in workbook order.
        key(Canvas.KEY_NUM0);
        waitForCurrent(SheetListScreen.class);
        assertArrayEquals(new String[] {"Sales", "Notes"}, items());
        select("Notes");
        SheetGrid grid = waitForCurrent(SheetGrid.class);
        assertEquals("Notes", grid.worksheet.getName());
        assertEquals("Second sheet, plain text.", text(grid, 1, 0));
    }

    @Test
    public void settingsHideAndShowTheBars() throws Exception {
        SheetGrid grid = openSample();
        // Each flag is set both ways across the two calls, so a bar stuck on or off would fail one
        // of them.
        setBars(false, true, false);
        assertFalse(grid.showAddress);
        assertTrue(grid.showSheetName);
        assertFalse(grid.showContents);
        setBars(true, false, true);
        assertTrue(grid.showAddress);
        assertFalse(grid.showSheetName);
        assertTrue(grid.showContents);
    }

    static void setBars(boolean address, boolean sheetName, boolean contents) throws Exception {
        command("Settings");
        final SettingsScreen settings = waitForCurrent(SettingsScreen.class);
        // Choice indices 0, 1 and 2 are the address, sheet name and contents bars, in that order;
        // they are set on the event thread before OK applies them.
        onEventThread(() -> {
            settings.choices.setSelectedIndex(0, address);
            settings.choices.setSelectedIndex(1, sheetName);
            settings.choices.setSelectedIndex(2, contents);
        });
        command("OK");
        waitForCurrent(SheetGrid.class);
    }

    @Test
    public void handsTheWebAddressToThePhone() throws Exception {
        // The grid is painted with B7 selected before grid.url is read. FIRE then asks for
        // confirmation, and Yes hands the address to the platform, where the recorded requests
        // show it.
        SheetGrid grid = openSample();
        find("B7");
        paint();
        assertEquals("http://example.com", grid.url);
        gameKey(Canvas.FIRE);
        assertEquals("Are You Sure?", alertText().trim());
        command("Yes");
        waitUntil("platformRequest", () -> requests.contains("http://example.com"));
    }

    @Test
    public void fileThatIsNotAWorkbookShowsUnknownFormat() throws Exception {
        openInMyStuff(NOT_A_WORKBOOK.getName());
        // Unlike the other alert checks, this one compares the text without trimming; afterwards
        // the file list must be current again.
        assertEquals("Unknown File Format", alertText());
        waitForCurrent(FileOpenDialog.class);
    }
}
