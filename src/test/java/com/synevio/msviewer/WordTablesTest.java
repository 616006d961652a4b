/*
 * Opens tables.doc once for the whole class and walks its line view to a table line and to a
 * picture line. Both tests share one LineContext. moveTo jumps to the top with key 1, presses DOWN
 * until the cursor's line has the wanted class, then paints and returns that line. FIRE opens the
 * table as a grid or the picture as an image view, and Back must return to the same text screen
 * with the cursor unchanged.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ImageView;
import unnamed.LineContext;
import unnamed.PictureLine;
import unnamed.TableBuilder;
import unnamed.TableView;
import unnamed.TextMetrics;

/** A table and a picture inside a Word document (tables.doc: a bordered 2x3 table and a PNG). */
public class WordTablesTest extends PhoneTestCase {
    /**
     * Shared by both tests, so each one starts from the cursor the other left; this is why moveTo
     * goes back to the top first.
     */
    static LineContext text;

    @BeforeClass
    public static void startPhone() throws Exception {
        start();
        select("My Stuff/");
        select("tables.doc");
        text = waitForCurrent(LineContext.class);
    }

    /** Moves the cursor down to the first line of the given kind and paints, as the screen does. */
    static int moveTo(Class<?> kind) throws Exception {
        key(Canvas.KEY_NUM1);
        while (!kind.isInstance(text.document.getLine(text.cursor.line))) {
            gameKey(Canvas.DOWN);
        }
        paint();
        return text.cursor.line;
    }

    @Test
    public void tableOpensAsGridAndBackReturnsToIt() throws Exception {
        int line = moveTo(TableBuilder.class);
        gameKey(Canvas.FIRE);
        TableView grid = waitForCurrent(TableView.class);
        TextMetrics sheet = grid.worksheet;
        String[][] expected = {{"North", "Centre", "South"}, {"Apples", "Pears", "Plums"}};
        for (int r = 0; r < 2; r++) {
            for (int c = 0; c < 3; c++) {
                assertEquals(expected[r][c], sheet.getCell(r, c).getText());
                // Every cell of the bordered table needs a top border style above zero.
                assertTrue(sheet.getCell(r, c).getTopBorderStyle() > 0);
            }
        }
        paint();
        command("Back");
        // assertSame requires the very same screen object, not a new view of the document.
        assertSame(text, waitForCurrent(LineContext.class));
        assertEquals(line, text.cursor.line);
    }

    @Test
    public void pictureOpensAndBackReturnsToText() throws Exception {
        int line = moveTo(PictureLine.class);
        gameKey(Canvas.FIRE);
        ImageView view = waitForCurrent(ImageView.class);
        assertEquals(48, view.image.getWidth());
        assertEquals(32, view.image.getHeight());
        command("Back");
        assertSame(text, waitForCurrent(LineContext.class));
        assertEquals(line, text.cursor.line);
    }
}
