/*
 * Shows a document that is laid out as lines on a canvas, and moves a cursor through it. load()
 * attaches a DocumentView. paint() fills the screen either top-down from firstVisibleLine or
 * bottom-up ending at lastVisibleLine. The scroll, key and goto methods only move the cursor and
 * these two anchors, then ask for a repaint. onText selects a search match. paint records the URL
 * under the cursor for openUrlConfirm, which opens a pending image or table instead when one is
 * set. A font change runs applyFontSize as a background job, which relays out the document and
 * keeps the cursor and selection through document markers.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LineContext extends DocumentViewer {
    public DocumentView document = null;
    /**
     * Set when paint stops before a line that does not fit; while it is set, onLineChanged does
     * not repaint.
     */
    public boolean lastLineClipped = false;

    public Font font;
    public int firstVisibleLine;
    public int lastVisibleLine;
    public TextPosition cursor;
    public Selection selection;

    public Image image = null;
    public boolean unknownFormat = false;
    public boolean resizing = false;
    /**
     * Chooses the paint direction: true draws downward from firstVisibleLine, false draws upward
     * ending at lastVisibleLine, and paint sets it back to true afterwards.
     */
    public boolean drawDownward;

    /**
     * Static, so only the first instance constructed runs the guarded block in the constructor.
     */
    public static boolean firstInstance = true;

    public TableBuilder table = null;
    public TableView tableView = null;
    public ImageView imageView = null;

    /**
     * Handed to the document library's scheduler by onFontSizeChanged; it never reports itself
     * cancelled and ignores cancel().
     */
    public BackgroundJob fontSizeJob;

    public LineContext() {
        fontSizeJob = new BackgroundJob() {
            public void run() {
                applyFontSize();
            }

            public boolean isCancelled() {
                return false;
            }

            public void cancel() {
            }
        };

        if (firstInstance) {
            firstInstance = false;
            MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG);
        }
        font = scaleFont(baseFont);

        document = null;

        cursor = new TextPosition();
        new TextPosition();
        drawDownward = true;
        lastVisibleLine = 0;
        firstVisibleLine = 0;
        selection = new Selection();
    }

    public void initContent() {
        addFindCommand(1);
        addIncreaseFontCommand(3);
        addDecreaseFontCommand(4);
        addAutoScrollCommand(5);
        addFullScreenCommand(6);

        addCommand(new ActionCommand(MSViewerMIDlet.getString("gotoBegin.label"), 7) {
            public void execute() {
                gotoEnd();
            }
        });

        addCommand(new ActionCommand(MSViewerMIDlet.getString("gotoEnd.label"), 8) {
            public void execute() {
                gotoBegin();
            }
        });

        addCloseCommand(10);
        addExitCommand(11);
    }

    /**
     * Returns the view to its state for a new document: scroll window, font step, selection,
     * pending image and table, menu commands and cursor. The document reference is left alone;
     * load replaces it, and the abort path nulls it first.
     */
    public void reset() {
        lastVisibleLine = 0;
        firstVisibleLine = 0;
        fontStep = 0;
        unknownFormat = false;
        selection = new Selection();
        lastLineClipped = false;
        image = null;
        table = null;
        getMenu().clear();
        cursor = new TextPosition();
    }

    public void load(DocumentSource source, LoadListener listener) throws Exception {
        reset();

        try {
            document = (DocumentView) source;
            // The back reference is set before open() so the document can reach this view while it
            // loads.
            document.viewer = this;
            document.open(listener);

            setTitle(document.getTitle());
            // The scrollbar is a 5-pixel strip on the right edge spanning the full height;
            // getTextWidth subtracts the same 5 pixels.
            setScrollbarArea(1,
                    document.getLineCount(), (getWidth() - 5), 0, 5, getHeight());

            MSViewerMIDlet.getDisplay().setCurrent(this);
        }
        catch (AbortException ex) {
            MSViewerMIDlet.logInfo("showDocument() aborted");
            document = null;
            reset();
            MSViewerMIDlet.getDisplay().setCurrent(MSViewerMIDlet.getMainScreen());
        }
    }

    public void abortShowDocument() {
        if (document != null) {
            MSViewerMIDlet.logMessage("TextWidget.abortShowDocument()");
            document.abortLoading();
        }
    }

    public synchronized void paint(Graphics g) {
        try {
            // Skips painting while another paint runs or while applyFontSize is relaying out,
            // since the lines may then be inconsistent.
            if (repaintSuspended || resizing) {
                MSViewerMIDlet.logMessage("isPainting()=" + repaintSuspended +
                        ", isResizing()=" + resizing);
                return;
            }

            setRepaintSuspended(true);

            // The pending image, table and url are cleared on each paint; url is set again from
            // the position under the cursor once the lines are drawn.
            clearPendingImage();
            clearTable();
            url = null;

            if (!fullScreen && document.getLineCount() > 1) {
                document.getLineCount();
            }

            paintBackground(g);

            // Keeps the cursor on screen. If it is above the window it becomes the new top line;
            // if it is below, it becomes the bottom anchor and the window is drawn upward.
            if (cursor.line < firstVisibleLine) {
                firstVisibleLine = cursor.line;
            }
            else if (cursor.line > lastVisibleLine) {
                lastVisibleLine = cursor.line;
                drawDownward = false;
            }

            int nlines = document.getLineCount();

            if (drawDownward) {
                TextPosition p = new TextPosition();

                // Top-down: lastVisibleLine advances past each painted line. A line that would
                // reach the bottom edge is not painted, and lastVisibleLine steps back to the last
                // line drawn.
                lastVisibleLine = firstVisibleLine;

                while (lastVisibleLine < nlines) {
                    LayoutLine line = document.getLine(lastVisibleLine);

                    if (p.line + line.getImageHeight() + 2 >= getHeight()) {
                        lastLineClipped = true;
                        lastVisibleLine--;

                        break;
                    }

                    line.paint(g, p, cursor, selection, true);
                    p.line += 2;
                    lastVisibleLine++;
                }
            }
            else {
                TextPosition p = new TextPosition(0, getHeight());
                firstVisibleLine = lastVisibleLine;

                while (firstVisibleLine >= 0) {
                    LayoutLine line = document.getLine(firstVisibleLine);

                    if (p.line - line.getImageHeight() - 2 <= 0) {
                        lastLineClipped = true;
                        firstVisibleLine++;

                        break;
                    }

                    line.paint(g, p, cursor, selection, false);
                    p.line -= 2;
                    firstVisibleLine--;
                }

                // If every line down to 0 fits, the loop exits at -1, so the value is clamped.
                if (firstVisibleLine < 0) {
                    firstVisibleLine = 0;
                }

                // The next paint goes top-down again, starting from the firstVisibleLine just
                // computed.
                drawDownward = true;
            }

            String newURL;

            if ((newURL = document.getUrlAt(cursor)) != null) {
                this.url = newURL;
            }

            paintScrollBar(g, 1, cursor.line, nlines);
        }
        catch (Exception ex) {
            MSViewerMIDlet.logException("TextWidget.paint()", ex);
        }
        finally {
            setRepaintSuspended(false);
        }
    }

    public void onText(String s) {
        // Searches from the cursor; a returned position with a negative line or column means there
        // is no match.
        TextPosition p = document.find(s, cursor, true);

        if (p.column >= 0 && p.line >= 0) {
            cursor = p;
            selection.setStart(p);
            // The cursor moves just past the match, and that position becomes the selection end:
            // "abc" found at column 7 gives an end column of 10.
            cursor.column += s.length();
            selection.setEnd(cursor);
            MSViewerMIDlet.getDisplay().setCurrent(this);
        }
        else {
            Alert a = new Alert(MSViewerMIDlet.getString("invalidEntry.msg"),
                    " " + MSViewerMIDlet.getString("textNotFound.msg"), null,
                    AlertType.INFO);
            // The alert timeout comes from configuration and defaults to 3000 ms when unset.
            a.setTimeout(MSViewerMIDlet.getIntOrDefault("errormsg.timeout", 3000));

            MSViewerMIDlet.getDisplay().setCurrent(a, this);
        }
    }

    /**
     * Moves cursor to next line if possible, scrolls down screen if necessary.
     *
     * @return true if successfully moved to the next line
     */
    public synchronized boolean scrollDown() {
        int nlines = document.getLineCount();

        if (MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG)) {
            MSViewerMIDlet.logMessage("TextWidget.scrollDown() cursor=" + cursor + ", nlines=" + nlines +
                    ", firstVisibleLine=" + firstVisibleLine +
                    ", lastVisibleLine=" + lastVisibleLine);
        }

        // On the last line the cursor stays put and false is returned; autoScrollStep relies on
        // this to stop auto-scrolling.
        if (cursor.line + 1 < nlines) {
            cursor.line++;

            // Moving below the window makes the cursor line the bottom anchor for an upward paint.
            if (cursor.line > lastVisibleLine) {
                lastVisibleLine = cursor.line;
                drawDownward = false;
            }

            return true;
        }

        return false;
    }

    /**
     * Moves cursor to previous line if possible, scrolls up screen if necessary.
     *
     * @return true if successfully moved to the previous line
     */
    public synchronized boolean scrollUp() {
        int nlines = document.getLineCount();

        if (MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG)) {
            MSViewerMIDlet.logMessage("TextWidget.scrollUp() cursor=" + cursor + ", nlines=" + nlines +
                    ", firstVisibleLine=" + firstVisibleLine +
                    ", lastVisibleLine=" + lastVisibleLine);
        }

        if (cursor.line - 1 >= 0) {
            cursor.line--;

            if (cursor.line < firstVisibleLine) {
                firstVisibleLine = cursor.line;
            }

            return true;
        }

        return false;
    }

    public synchronized void onGameAction(int action) {
        switch (action) {
            case Canvas.UP:
                scrollUp();
                repaintIfAllowed();

                break;

            case Canvas.LEFT:

                if (cursor.column - 1 < 0) {
                    if (scrollUp()) {
                        cursor.column = currentLine().length() - 1;
                        repaintIfAllowed();
                    }

                    break;
                }

                cursor.column--;

                repaintIfAllowed();

                break;

            case Canvas.RIGHT:

                // RIGHT lets the column reach the line length, one past the last character, and
                // only then wraps to column 0 of the next line. With a length of 5, a cursor at
                // column 5 goes to the next line.
                if (cursor.column + 1 > currentLine().length()) {
                    if (scrollDown()) {
                        cursor.column = 0;
                        repaintIfAllowed();
                    }

                    break;
                }

                cursor.column++;
                MSViewerMIDlet.logMessage("Scroll right cursor=" + cursor);
                repaintIfAllowed();

                break;

            case Canvas.DOWN:
                scrollDown();
                repaintIfAllowed();

                break;

            default:
                break;
        }
    }

    public LayoutLine currentLine() {
        return document.getLine(cursor.line);
    }

    /**
     * At the end of the document auto-scrolling stops, but the repaint still runs.
     */
    public void autoScrollStep() {
        if (!scrollDown()) {
            if (autoScrolling) {
                stopAutoScroll();
            }
        }

        repaintIfAllowed();
    }

    public void onBackKey() {
        closeDocument();
    }

    public void onLineChanged(LayoutLine line) {
        // Skipped while lastLineClipped is set, which paint sets whenever a line does not fit.
        if (!lastLineClipped) {
            repaintIfAllowed();
        }
    }

    public int getTextWidth() {
        return getWidth() - 5;
    }

    public int getFontHeight() {
        return font.getHeight();
    }

    public void gotoBegin() {
        cursor.line = 0;
        cursor.column = 0;
        firstVisibleLine = 0;
        repaintIfAllowed();
    }

    public void gotoEnd() {
        // Anchors the last line at the bottom of the screen by painting upward; with zero lines,
        // cursor.line becomes -1.
        cursor.line = document.getLineCount() - 1;
        cursor.column = 0;
        lastVisibleLine = cursor.line;
        drawDownward = false;
        repaintIfAllowed();
    }

    public void keyPressed(int keyCode) {
        switch (keyCode) {
            // Keypad 0 jumps to the end and keypad 1 to the beginning; any auto-scroll is stopped
            // first.
            case KEY_NUM0:
                if (autoScrolling) {
                    stopAutoScroll();
                }

                gotoEnd();

                return;

            case KEY_NUM1:
                if (autoScrolling) {
                    stopAutoScroll();
                }

                gotoBegin();

                return;

            default:
                super.keyPressed(keyCode);

                break;
        }
    }

    /**
     * A pending image and a pending table exclude each other: setting one clears the other.
     * openUrlConfirm checks image, then unknownFormat, then table, and otherwise falls back to the
     * superclass.
     */
    public void setImage(Image image) {
        clearTable();
        this.image = image;
    }

    public void clearPendingImage() {
        image = null;
        unknownFormat = false;
    }

    public void setTable(TableBuilder t) {
        clearPendingImage();
        this.table = t;
    }

    public void clearTable() {
        table = null;
    }

    public void openUrlConfirm() {
        if (image != null) {
            // Each view is created once and reused; before the first TableView is built,
            // AppInitializer.initialize runs.
            if (imageView == null) {
                imageView = new ImageView(this);
            }

            imageView.setImage(image);
            MSViewerMIDlet.getDisplay().setCurrent(imageView);
        }
        else if (unknownFormat) {
            Alert a = new Alert(MSViewerMIDlet.getString("application.title"),
                    " " + MSViewerMIDlet.getString("unknownFileFormat.msg"), null,
                    AlertType.INFO);
            a.setTimeout(MSViewerMIDlet.getIntOrDefault("errormsg.timeout", 3000));
            MSViewerMIDlet.getDisplay().setCurrent(a, this);
        }
        else if (table != null) {
            if (tableView == null) {
                AppInitializer.initialize(this);
                tableView = new TableView(this);
            }

            try {
                tableView.setTableTitle(getTitle());
                tableView.show(table, null);
            }
            catch (Throwable ex) {
                MSViewerMIDlet.showAlert("internalError.msg", " raiseTransientTable", ex, AlertType.ERROR, 3000, this);
            }
        }
        else {
            super.openUrlConfirm();
        }
    }

    public void applyFontSize() {
        try {
            resizing = true;
            font = scaleFont(baseFont);

            int screenTop = firstVisibleLine - cursor.line;

            document.resetMarkers();

            TextPosition start = selection.start;
            TextPosition end = selection.end;
            // Marker 0 tracks the cursor, and markers 1 and 2 track the selection start and end.
            // Each is registered only when set (-1 marks unset), and the end only when a start
            // exists.
            document.setMarker(0, cursor);

            if (start.column != -1 && start.line != -1) {
                document.setMarker(1, start);

                if (end.column != -1 && end.line != -1) {
                    document.setMarker(2, end);
                }
            }

            lastLineClipped = true; // To prevent onLineChanged() from repainting the widget

            document.relayout();
            document.getLineCount();
            // Positions are read back from the markers because relayout changes line numbers.
            cursor = document.getMarker(0);

            if (start.column != -1 && start.line != -1) {
                selection.setStart(document.getMarker(1));

                if (end.column != -1 && end.line != -1) {
                    selection.setEnd(document.getMarker(2));
                }
            }

            firstVisibleLine = cursor.line + screenTop;

            // Clamped so the top of the window is never negative.
            if (firstVisibleLine < 0) {
                firstVisibleLine = Math.max(0, cursor.line + firstVisibleLine);
            }

            MSViewerMIDlet.getDisplay().setCurrent(this);
        }
        catch (OutOfMemoryError error) {
            MSViewerMIDlet.showFatalError();
        }
        catch (Exception ex) {
            MSViewerMIDlet.showAlert("internalError.msg", " fontSizeChanged()",
                    ex, AlertType.ERROR, MSViewerMIDlet.getInt("errormsg.timeout"),
                    MSViewerMIDlet.getMainScreen());
        }
        finally {
            // Cleared in every case so that paint is not blocked afterwards.
            resizing = false;
        }
    }

    public void onFontSizeChanged() {
        try {
            // The relayout runs as fontSizeJob through the document library's scheduler; anything
            // thrown while scheduling is ignored, and then no relayout happens.
            MSViewerMIDlet.getDocumentLibrary().schedule(fontSizeJob);
        } catch (Throwable ex) {
        }
    }

    public void onFullScreenChanged(boolean fullScreen) {
        // The line count and screen size can differ after toggling full screen, so the scrollbar
        // area is recomputed.
        setScrollbarArea(1,
                document.getLineCount(), (getWidth() - 5), 0, 5, getHeight());
    }
}
