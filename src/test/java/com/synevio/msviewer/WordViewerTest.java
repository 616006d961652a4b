/*
 * Drives the Word viewer through keys and commands, then reads the LineContext's fields: its
 * document lines, cursor, selection, font step and scroll state. The phone is started once for the
 * whole class. open returns to My Stuff and opens a file, checking that the document path ends
 * with the file's name. find fills the Find/Go prompt. fontCommand waits until DocumentLibrary has
 * no current or queued job and the text screen is back, so a test never reads a layout that is
 * still being rebuilt. textAtCursor joins all lines and takes 15 characters from the cursor's
 * offset.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ActionScreen;
import unnamed.DocumentLibrary;
import unnamed.DocumentSource;
import unnamed.FileOpenDialog;
import unnamed.GoToPageScreen;
import unnamed.LineContext;
import unnamed.LoadListener;
import unnamed.TextLine;

/** Viewing a Word document (sample.doc: title "DocViewer sample", a long paragraph, accents, a link). */
public class WordViewerTest extends PhoneTestCase {

    /**
     * catchPlatformRequests fills the requests list that the link test reads.
     */
    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        catchPlatformRequests();
    }

    /** Opens a file of My Stuff from the file list, closing the open document first. */
    static LineContext open(String name) throws Exception {
        openInMyStuff(name);
        LineContext v = waitForCurrent(LineContext.class);
        // The path check makes sure the screen shows the file just opened and not a document left
        // by an earlier test.
        assertTrue(v.document.path.endsWith(name));
        return v;
    }

    static String line(LineContext v, int i) {
        // The cast assumes line i is a TextLine; any other kind of line throws ClassCastException.
        return ((TextLine) v.document.getLine(i)).text;
    }

    static void find(String text) throws Exception {
        command("Find/Go");
        final GoToPageScreen prompt = waitForCurrent(GoToPageScreen.class);
        onEventThread(() -> prompt.setString(text));
        command("OK");
    }

    @Test
    public void opensTextInLinesWithTitleAndScrollBar() throws Exception {
        LineContext v = open("sample.doc");
        assertEquals("DocViewer sample", v.getTitle());
        assertEquals("Quarterly report", line(v, 0));
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < v.document.getLineCount(); i++) {
            // Each line, with its surrounding spaces trimmed, must fit the text width in the
            // current font, so the wrapping never makes a line wider than the screen.
            assertTrue(v.font.stringWidth(line(v, i).trim()) <= v.getTextWidth());
            all.append(line(v, i));
        }
        assertTrue(v.document.getLineCount() > 12);
        // The lines are joined with no separator, so the accented phrase must appear whole within
        // the joined text.
        assertTrue(all.toString().indexOf("Müller, Grüße, Łódź") >= 0);
        Image screen = paint();
        int[] pixel = new int[1];
        // One pixel is read 3 pixels in from the right edge at half height, where the scroll bar
        // is; either of the two colours passes.
        screen.getRGB(pixel, 0, 1, v.getWidth() - 3, v.getHeight() / 2, 1, 1);
        assertTrue((pixel[0] & 0xFFFFFF) == 0x0000E6 || (pixel[0] & 0xFFFFFF) == 0xFFFF5B);
        command("Close document");
        waitForCurrent(FileOpenDialog.class);
    }

    /**
     * The listener is cancelled before load is called, so the load ends at once, the file list
     * returns and the document field is left null.
     */
    @Test
    public void abortWhileLoadingReturnsToList() throws Exception {
        LineContext v = open("sample.doc");
        LoadListener aborted = new LoadListener() {
            public void onLoad() {
            }

            public boolean isReady() {
                return true;
            }

            public void onCancel() {
            }
        };
        aborted.cancel(); // what the wait screen's Abort does
        v.load(DocumentSource.fromPath(v.document.path), aborted);
        waitForCurrent(FileOpenDialog.class);
        assertNull(v.document);
    }

    @Test
    public void movesByLineAndCharacterAndGoesToTopAndEnd() throws Exception {
        LineContext v = open("sample.doc");
        int last = v.document.getLineCount() - 1;
        gameKey(Canvas.DOWN);
        assertEquals(1, v.cursor.line);
        gameKey(Canvas.UP);
        assertEquals(0, v.cursor.line);
        for (int i = 0; i < line(v, 0).length(); i++) {
            gameKey(Canvas.RIGHT);
        }
        assertEquals(line(v, 0).length(), v.cursor.column);
        gameKey(Canvas.RIGHT);
        assertEquals(1, v.cursor.line);
        assertEquals(0, v.cursor.column);
        gameKey(Canvas.LEFT);
        assertEquals(0, v.cursor.line);
        // Key 0 jumps to the last line and key 1 to the first; the commands with the same labels
        // are checked afterwards.
        key(Canvas.KEY_NUM0);
        assertEquals(last, v.cursor.line);
        paint();
        // Painting with the cursor on the last line must scroll the view, so the first visible
        // line is no longer 0.
        assertTrue(v.firstVisibleLine > 0);
        key(Canvas.KEY_NUM1);
        assertEquals(0, v.cursor.line);
        command("Go to End (0)");
        assertEquals(last, v.cursor.line);
        command("Go to Top (1)");
        assertEquals(0, v.cursor.line);
    }

    @Test
    public void fullScreenWithStarAndCommand() throws Exception {
        LineContext v = open("sample.doc");
        key(Canvas.KEY_STAR);
        assertTrue(v.fullScreen);
        command("Full-screen (*)");
        assertFalse(v.fullScreen);
    }

    @Test
    public void findSelectsFoundTextOrSaysNotFound() throws Exception {
        LineContext v = open("sample.doc");
        find("Harbour");
        waitForCurrent(LineContext.class);
        int start = v.selection.start.column;
        // The search ignores case: "Harbour" finds "harbour", and the cursor is placed just after
        // the match, at start + 7, the length of "harbour".
        assertEquals("harbour", line(v, v.selection.start.line).substring(start, start + 7));
        assertEquals(v.selection.start.line, v.cursor.line);
        assertEquals(start + 7, v.cursor.column);
        find("nowhere to be found");
        assertTrue(alertText().indexOf("Text Not Found") >= 0);
    }

    /** Fires a font command and waits until the text is laid out again. */
    static void fontCommand(String label, final LineContext v) throws Exception {
        command(label);
        // The relayout runs as a DocumentLibrary job, so the test waits for an empty queue and no
        // running job, and for this screen to be current again.
        waitUntil("relayout", () -> DocumentLibrary.instance.currentJob == null
                && DocumentLibrary.instance.jobs.isEmpty() && current() == v);
    }

    /** The text from the cursor on. */
    static String textAtCursor(LineContext v) {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < v.document.getLineCount(); i++) {
            all.append(line(v, i));
        }
        // getOffset turns the line and column cursor into a position in the joined text; fewer
        // than 15 characters after it make substring throw.
        int at = v.document.getOffset(v.cursor);
        return all.substring(at, at + 15);
    }

    @Test
    public void fontStepsRelayoutAndKeepCursorOnItsText() throws Exception {
        LineContext v = open("sample.doc");
        // After finding "harbour" the cursor sits just past the match, so the text at the cursor
        // is " and the ships ".
        find("harbour");
        waitForCurrent(LineContext.class);
        assertEquals(" and the ships ", textAtCursor(v));
        int lines = v.document.getLineCount();
        for (int step = 1; step <= 3; step++) {
            fontCommand("Enlarge font ", v);
            assertEquals(" and the ships ", textAtCursor(v));
        }
        // Three enlarge steps leave fontStep at 2, so the step stops at 2. Five reduce steps then
        // end at -2, the small font size. The text at the cursor stays the same after each
        // relayout.
        assertEquals(2, v.fontStep);
        assertTrue(v.document.getLineCount() > lines);
        for (int step = 1; step <= 5; step++) {
            fontCommand("Reduce font", v);
        }
        assertEquals(-2, v.fontStep);
        assertEquals(Font.SIZE_SMALL, v.font.getSize());
        assertEquals(" and the ships ", textAtCursor(v));
    }

    @Test
    public void autoScrollChangesSpeedStopsOnFireAndAtTheEnd() throws Exception {
        final LineContext v = open("sample.doc");
        command("Auto Scroll");
        assertTrue(v.autoScrolling);
        int interval = v.scrollInterval;
        gameKey(Canvas.DOWN);
        // While auto scrolling, DOWN lowers the interval by 250, and FIRE stops the scrolling.
        assertEquals(interval - 250, v.scrollInterval);
        gameKey(Canvas.FIRE);
        assertFalse(v.autoScrolling);
        command("Auto Scroll");
        // Started again, the scrolling stops by itself on the last line.
        waitUntil("the end", () -> !v.autoScrolling);
        assertEquals(v.document.getLineCount() - 1, v.cursor.line);
    }

    @Test
    public void linkAsksAndHandsItsAddressToPlatformRequest() throws Exception {
        LineContext v = open("sample.doc");
        find("example");
        waitForCurrent(LineContext.class);
        paint();
        // The link's address is read after painting with the found text selected; Yes in the
        // confirmation hands it to the platform.
        assertEquals("http://example.com/", v.url);
        gameKey(Canvas.FIRE);
        assertTrue(alertText().indexOf("Are You Sure?") >= 0);
        command("Yes");
        waitUntil("platformRequest", () -> requests.contains("http://example.com/"));
    }

    @Test
    public void exitAsksAndCloseReturnsToList() throws Exception {
        LineContext v = open("sample.doc");
        command("Exit");
        waitForCurrent(ActionScreen.class);
        command("No");
        // No in the exit confirmation brings back the same screen object, and the document stays
        // open.
        assertSame(v, waitForCurrent(LineContext.class));
        command("Close document");
        waitForCurrent(FileOpenDialog.class);
    }

    @Test
    public void notAWordFileShowsAlertAndReturnsToList() throws Exception {
        open("sample.doc");
        command("Close document");
        waitForCurrent(FileOpenDialog.class);
        // The open document is closed first so that broken.doc is picked from the file list; its
        // format alert must lead back to the list.
        select("broken.doc");
        assertTrue(alertText().indexOf("Unknown File Format") >= 0);
        waitForCurrent(FileOpenDialog.class);
    }
}
