/*
 * Draws one sheet of a workbook as a scrollable cell grid on a MIDP Canvas. The grid can show a
 * sheet-name band, a strip with the selected cell's address and text, row and column headers, and
 * per-cell colors, borders and aligned or wrapped text. paint() resets originX/originY to zero,
 * and each band painter moves that origin down or right so later stages draw past it.
 * computeVisibleRange then fixes the visible row and column window, and paintGridContents walks
 * that window cell by cell through paintCell. Keys, find text, go-to address and the sheet chooser
 * only change the selection and window fields and then ask for a repaint; requestRepaint drops
 * that request while the grid is paused. A ScrollTimer task repaints once a second so over-long
 * text in the selected-cell strip can scroll, and the workbook reports sheet changes through
 * update().
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Implements Observer so the workbook, which load() points at this grid, can trigger repaints
 * through update() when a sheet changes.
 */
public class SheetGrid extends DocumentViewer implements Observer {
    /**
     * Null until load() succeeds and set back to null when loading is aborted; paint() shows the
     * empty-sheet message while it is null.
     */
    public Workbook document;
    
    /**
     * Sheet currently on screen; replaced by load() and selectSheet(). Several methods treat null
     * as an empty workbook and do nothing.
     */
    public TextMetrics worksheet;  // a Worksheet
    /**
     * Top-left cell of the visible window, zero-based. Navigation nudges it and
     * computeVisibleRange corrects it so the selection stays on screen.
     */
    public int firstRow = 0;
    public int firstColumn = 0;
    /**
     * Last visible row and column, recomputed on each paint by computeVisibleRange. Grid painting
     * treats them as inclusive bounds.
     */
    public int lastRow = 0;
    public int lastColumn = 0;
    
    public int headerColor = 0xc0c0c0;
    /**
     * Grid font, rebuilt from baseFont with scaleFont on every paint. Column widths and row
     * heights are measured with it.
     */
    public Font font;
    
    /**
     * Display switches changed through the setShow* setters and read by paint() to choose which
     * bands to draw.
     */
    public boolean showAddress = true;
    public boolean showSheetName = false;
    public boolean showContents = true;
    public boolean showHeaders = true;
    
    /**
     * Zero-based selected cell. Navigation clamps it to the sheet, and load() and selectSheet()
     * reset it to the first cell.
     */
    public int selectedRow = 0;
    public int selectedColumn = 0;
    
    /**
     * Drawing cursor for the current frame. After paintHeaders it points at the top-left pixel of
     * the first data cell, which paintGridContents starts from.
     */
    public int originX;
    public int originY;
    /**
     * Header sizes in pixels, set in paint() from the default font, or zero when headers are
     * hidden.
     */
    public int headerHeight;
    public int headerWidth;
    /**
     * Secondary screens, each created on first use and reused afterwards.
     */
    public SheetListScreen sheetChooser;
    public CellTextScreen cellTextView;
    public SettingsScreen settingsScreen;
    /**
     * Null when no text is scrolling. startScrolling creates it, and stopScrolling, hideNotify and
     * load cancel it and set it back to null.
     */
    public ScrollTimer scrollTimer = null;
    /**
     * One saved clip rectangle for saveClip/restoreClip. A second saveClip before restoreClip
     * would overwrite it.
     */
    public int clipX;
    public int clipY;
    public int clipHeight;
    public int clipWidth;
    /**
     * Shared buffer for two-letter column header labels, refilled for each such label while
     * headers are painted.
     */
    public static char[] columnLabelChars = new char[2];
    /**
     * Localized loading text, looked up on the first paintLoading call and then cached for all
     * grids.
     */
    public static String loadingText = null;
    /**
     * Index of the displayed sheet, used to preselect it in the sheet chooser.
     */
    public int selectedSheetIndex = 0;
    /**
     * While true, requestRepaint ignores requests. Reads and writes go through synchronized
     * methods.
     */
    public boolean paused = false;
    
    /**
     * Adds a menu action that opens the full text of the selected cell, after the base commands
     * from the superclass.
     */
    public final void addBaseCommands() {
        super.addBaseCommands();
        ActionItem action = new ActionItem("viewCellContent.label") {
            public final void perform() {
                SheetGrid.this.openCellText();
            }            
        };
        getMenu().addItem(action);
    }
    /**
     * Used when there is no document or no sheet. The string's bottom is anchored one font height
     * below the vertical centre, so its top sits about at the centre: with a height of 320 and a
     * 16-pixel font the bottom lands at y=176.
     */
    public final void drawEmptyMessage(Graphics g) {
        paintBackground(g);
        String msg = MSViewerMIDlet.getString("emptySpreadSheetOrWorksheet.msg");
        // draw the string in the vertical middle of the empty screen
        g.setColor(getForegroundColor());
        g.drawString(msg, 
        getWidth() / 2, 
        getHeight() / 2 + g.getFont().getHeight(), 
        Graphics.HCENTER | Graphics.BOTTOM);
        
    }
    
    /**
     * Draws the sheet name 2 pixels below the origin with a rule under it, then leaves originY on
     * that rule. The band is the font height plus 4 pixels, so the selected-cell strip and headers
     * start below it. An exception is only logged and can leave originY partly advanced.
     */
    public final void paintSheetName(Graphics g) {
        try {
            g.setFont(Font.getDefaultFont());
            g.setColor(getForegroundColor());
            originY += 2;
            g.drawString(this.worksheet.getName(), 
                    originX + 2, 
                    originY, 
                    g.LEFT | g.TOP);
            originY += Font.getDefaultFont().getHeight() + 2;
            g.drawLine(0, 
                    originY, 
                    getWidth(), 
                    originY);
        } catch (Exception e){
            MSViewerMIDlet.logTrace("paintWorksheetName() " + e);
        }

    }
    /**
     * Copies the current clip into the clip fields so restoreClip can bring it back after drawing
     * with a narrower clip.
     */
    public final void saveClip(Graphics g) {
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();
    }
    
    public final void restoreClip(Graphics g) {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    /**
     * Draws a strip one default-font line plus 4 pixels high: an optional address, a divider, and
     * the selected cell's text on one line. The strip is clipped so long text cannot spill into
     * the grid, and originY is moved below the strip exactly once, whichever parts are shown.
     */
    public final void paintSelectedCell(Graphics g) {
        try {
            saveClip(g);
            g.setFont(Font.getDefaultFont());
            g.setColor(getForegroundColor());
            
            // this element has its own frame
            int cellx = originX;
            
            // cellx starts 4 pixels right of the origin, two 2-pixel paddings, and later moves
            // past the address so the contents begin after it.
            cellx += 2;
            cellx += 2;
            g.setClip(originX, originY, 
                    getWidth(), 
                    Font.getDefaultFont().getHeight() + 2 + 2);
            
            // if enabled, print the address of the selected cell
            if (showAddress) {
                StringBuffer addressBuffer = new StringBuffer();
                
                // Column letters use base 26 with A for 0. Column 27 gives 27/26-1=0 ('A') and
                // 27%26=1 ('B'), so "AB"; with selectedRow 4 the address is "AB5". Columns below
                // 26 take a single letter.
                if (this.selectedColumn < 26)
                    addressBuffer.append((char) ('A' + this.selectedColumn));
                else {
                    addressBuffer.append((char) ('A' + this.selectedColumn / 26 - 1));
                    addressBuffer.append((char) ('A' + this.selectedColumn % 26));
                }
                
                // Rows are shown one-based, while selectedRow is zero-based.
                addressBuffer.append(Integer.toString(this.selectedRow + 1));
                g.drawString(addressBuffer.toString(), 
                        originX + 2, 
                        originY + 2, 
                        g.LEFT | g.TOP);
                cellx += Font.getDefaultFont().stringWidth(
                        addressBuffer.toString());
                // With only the address shown, the strip height is added here. When contents are
                // shown too, it is added after the contents are drawn instead.
                if (!showContents) {
                    originY += Font.getDefaultFont().getHeight() + 2 + 2;
                }
            }
            
            if (showAddress && showContents) {
                // Vertical divider at the end of the address, separating it from the cell text.
                g.drawLine(cellx, originY, cellx, originY + Font.getDefaultFont().getHeight() + 2 + 2);
            }
            // draw the contents of the current cell, if any, in the matrix at
            // upper left
            if (showContents) {
                // getCell may return null for an empty cell; in that case nothing is drawn, but
                // the strip and its rule still take their space.
                Cell current = this.worksheet.getCell(this.selectedRow, this.selectedColumn);
                
                String text = null;
                
                if (current != null && (text = current.getText()) != null) { 
                    // Line breaks become spaces so multi-line text fits the single strip line.
                    text = text.replace('\n', ' ');
                    
                    if (text != null) {
                        Font f = g.getFont();
                        // show the cell contents in one line, scrolling if necessary
                        if (!autoScrolling) {
                            if (scrollTimer == null) {
                                if (f.stringWidth(text) > 
                                        this.getScrollBarX() - (cellx + 2)) {
                                    // too long, start scrolling
                                    startScrolling(false, true);
                                }
                            } else {
                                // verticalTicks modulo the length picks the first shown character,
                                // so the text marches left and wraps around. For "ABCDEFGH" at
                                // tick 3 the strip shows "DEFGH", and tick 8 starts over at
                                // "ABCDEFGH".
                                text = text.substring(
                                        scrollTimer.verticalTicks
                                        % text.length());
                                // When the remaining tail fits, the tick count is reset, so the
                                // next tick shows the text from its first character again rather
                                // than continuing into empty space.
                                if (f.stringWidth(text) <= 
                                        this.getScrollBarX() - (cellx + 2))
                                    scrollTimer.resetVertical();
                            }
                        }
                        
                        g.drawString(text, 
                                cellx + 2, 
                                originY + 2, 
                                g.LEFT | g.TOP);
                    }
                }
                
                // Moves the origin below the strip and draws a rule under it, so the headers or
                // grid begin below this line.
                originY += Font.getDefaultFont().getHeight() + 2 + 2;
                
                // draw a line under the display
                g.drawLine(0, originY, getWidth(), originY);
            }
            restoreClip(g); 
            
        } catch (Exception e) {
            MSViewerMIDlet.logTrace("paintSelectedCellContents() " + e);
        }
    }
    
    
    /**
     * Determine which cells can be displayed on the screen.
     */
    public final void computeVisibleRange(Graphics g) {
        try {
            // initialize a few values
            int columnX = originX + headerWidth;  // position of the current column
            int rowY = originY + headerHeight;
            int screenWidth = getScrollBarX();         // screen width
            int screenHeight = getScrollBarY();        // screen height
            lastColumn = firstColumn;
            lastRow = firstRow;
            
            g.getFont().charWidth('M');
            g.setColor(getForegroundColor());
            
            // determine which columns to display
            if (this.selectedColumn < this.firstColumn)
                this.firstColumn = this.selectedColumn;
            
            // Columns past the sheet's column count still take space at the default width, so the
            // window can reach beyond the data.
            int defaultWidth = this.worksheet.getDefaultColumnWidth(font);
            
            lastColumn = this.firstColumn;
            // Adds each column width plus one divider pixel until the right limit is passed. With
            // start x 20, limit 100 and 30-pixel columns, x goes 51, 82, 113, so columns 0 to 2
            // fit; column 2 is only partly visible.
            while (columnX < screenWidth) {
                int width;
                
                if (lastColumn < this.worksheet.getColumnCount()) {
                    width = getColumnWidth(lastColumn, font);
                    columnX += width;
                } else {
                    width = defaultWidth;
                    columnX += width;
                }
                columnX++; // add 1 for divider 
                // When the column that crossed the limit is at or before the selected column, the
                // layout restarts with the selected column first. Without this restart the
                // selection could stay off screen to the right.
                if (columnX >= screenWidth) {
                    // restart the layout at the selected column
                    if (this.selectedColumn >= lastColumn) {
                        this.firstColumn = 
                                lastColumn = this.selectedColumn;
                        columnX = originX + headerWidth;
                    }
                }
            lastColumn++;
            }
            
            // lastColumn leaves the loop one past the column that crossed the limit, so it is
            // stepped back to that column.
            lastColumn--;
            // Rows follow the same scheme as columns. Rows beyond getLastRow use the default
            // height from getRowHeight(null). lastRow is not stepped back here, and paintCell
            // skips any cell whose top edge lies past the limit.
            if (this.selectedRow < this.firstRow)
                this.firstRow = this.selectedRow;
            
            lastRow = this.firstRow;
            
            while (rowY < screenHeight) {
                int height;
                if (lastRow <= 
                        this.worksheet.getLastRow()) {
                    Row row = this.worksheet.getRow(
                            lastRow);
                    height  = getRowHeight(row);
                    rowY += height;
                } else {
                    rowY += getRowHeight(null);
                }
                rowY++; // add 1 for divider
                if (rowY >= screenHeight) {
                    // restart the layout at the selected row
                    if (this.selectedRow >= lastRow) {
                        this.firstRow = 
                                lastRow = this.selectedRow;
                        rowY = originY + headerHeight;
                    }
                }
                lastRow++;
            }
        } catch (Exception e) {
            MSViewerMIDlet.logTrace("computeDisplayableRowsAndColumns() " + e);
        }
    }

    /* paint the contents of the columns */
    public final void paintGridContents(Graphics g) {
        try {
            g.setFont(this.font);
            int oldClipX = g.getClipX();
            int oldClipY = g.getClipY();
            int oldClipW = g.getClipWidth();
            int oldClipH = g.getClipHeight();
            
            int columnX = this.originX;
            for (int i = this.firstColumn; i <= this.lastColumn && i < 
                    this.worksheet.getColumnCount(); ++i) {
                int rowY = this.originY;
                
                // The width is clamped by getColumnWidth, so the painted columns match the layout
                // that computeVisibleRange computed.
                int width = getColumnWidth(i, font);

                for (int j = this.firstRow; j <= this.lastRow
                        && j <= this.worksheet.getLastRow(); ++j) {
                    
                    Row row = this.worksheet.getRow(j);
                    
                    Cell current = null;
                    
                    // see if there is a Cell object for this row/column
                    int height = getRowHeight(row);
                    if (row != null) {
                        current = row.getCell(i);
                    }
                    
                    // Only the cell at both the selected row and the selected column is drawn
                    // inverted.
                    boolean selected = 
                            i == this.selectedColumn && j == this.selectedRow;
                    
                    paintCell(g, current, selected, columnX, rowY, width, height);
                    rowY += height + 1;
                }

                columnX += width + 1;
            }
            g.setColor(getForegroundColor());
            g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
        } catch (Throwable t) {
            MSViewerMIDlet.logException("printGridContents()", t);
        }
    }
    
    /**
     * Draws one border edge. Style 0 always uses the light grid colour, style 3 is dotted, style 5
     * is a doubled line, and any other style is a plain solid line in the given colour. The
     * direction only matters for style 5.
     */
    public final void drawBorderSegment(Graphics g, int direction, int color, 
            short style, int x1, int y1, int x2, int y2) {
        g.setColor(color);
        int strokeStyle = Graphics.SOLID;
        switch (style) {
        case 0:  // no border: gray grid line
            // The grid colour replaces the passed colour, so cells without borders, selected ones
            // included, show a light grid line.
            color = 0xc0c0c0;
            strokeStyle = Graphics.SOLID;
            break;
        case 3:
            strokeStyle = Graphics.DOTTED;
            break;
        // The doubled line is drawn in the colour set at the top of the method. The copy moves one
        // pixel toward the cell's inside for top (1), bottom (2), left (3) and right (4), and one
        // pixel vertically for the diagonals (5, 6). It returns early with the stroke left solid.
        case 5:        // two adjacent lines
            g.setStrokeStyle(Graphics.SOLID);
            g.drawLine(x1, y1, x2, y2);
            
            switch (direction) {
            case 1:
                ++y1;
                ++y2;
                break;
            case 2:
                --y1;
                --y2;
                break;
            case 3:
                ++x1;
                ++x2;
                break;
            case 4:
                --x1;
                --x2;
                break;
            case 5:
                ++y1;
                ++y2;
                break;
            case 6:
                --y1;
                --y2;
                break;
            }
            
            g.drawLine(x1, y1, x2, y2);
            return;
        default:
            strokeStyle = Graphics.SOLID;
        }
        // For the single-line styles the colour and stroke are applied here, and the stroke is set
        // back to solid so later drawing is not dotted.
        g.setColor(color);
        g.setStrokeStyle(strokeStyle);
        g.drawLine(x1, y1, x2, y2);
        g.setStrokeStyle(Graphics.SOLID);  // normal
    }

    /**
     * Draws the four edges and any diagonals of one cell. The clip is widened by one pixel so the
     * right and bottom lines at cellX+width and cellY+height are visible, and the caller's clip is
     * restored afterwards.
     */
    public final void drawCellBorders(Graphics g, Cell current, boolean selected, 
            int cellX, int cellY, int width, int height) {
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipW = g.getClipWidth();
        int oldClipH = g.getClipHeight();
        g.setClip(cellX, cellY, width + 1, height + 1);
        
        short styleBottom = 0;
        short styleTop = 0;
        short styleLeft = 0;
        short styleRight = 0;
        int colorBottom = 0;
        int colorTop = 0;
        int colorLeft = 0;
        int colorRight = 0;
        
        boolean diagonalDown = false;
        boolean diagonalUp = false;
        // draw the cell frames if any
        
        colorTop = colorBottom = colorLeft = colorRight = getForegroundColor();
        
        
        if (current != null) {
            styleTop = current.getTopBorderStyle();
            styleBottom = current.getBottomBorderStyle();
            styleLeft = current.getLeftBorderStyle();
            styleRight = current.getRightBorderStyle();
            colorTop = current.getTopBorderColor();
            colorBottom = current.getBottomBorderColor();
            colorLeft = current.getLeftBorderColor();
            colorRight = current.getRightBorderColor();
            diagonalDown = current.hasDiagonalDown();
            diagonalUp = current.hasDiagonalUp();
        }
        
        // invert the frame if the cell is selected
        if (selected) {
            // XOR with all ones flips every bit. setColor reads only the low 24 RGB bits, so black
            // 0x000000 becomes white 0xffffff and the frame contrasts with the inverted fill.
            colorTop ^= 0xffffffff;
            colorBottom ^= 0xffffffff;
            colorLeft ^= 0xffffffff;
            colorRight ^= 0xffffffff;
        }
        
        // Each side passes its direction code, so a doubled border's second line is drawn toward
        // the cell's inside.
        drawBorderSegment(g, 1, colorTop, styleTop, cellX, cellY, cellX + width, 
                cellY);
        
        drawBorderSegment(g, 3, colorLeft, styleLeft, cellX, cellY, cellX, 
                cellY + height);
        
        drawBorderSegment(g, 2, colorBottom, styleBottom, cellX, cellY + height, 
                cellX + width, cellY + height);
        
        drawBorderSegment(g, 4, colorRight, styleRight, cellX + width, cellY, 
                cellX + width, cellY + height);
        
        // The diagonal flags can only be true when current is non-null, so current is not null in
        // these blocks. This diagonal runs from the bottom-left corner to the top-right corner.
        if (diagonalDown) {
            
            int color = current.getDiagonalColor();
            if (selected)
                color ^= 0xffffffff;
            
            drawBorderSegment(g, 5, color, current.getDiagonalStyle(), 
                    cellX, cellY + height, cellX + width, cellY);
        }
        
        // This diagonal runs from the top-left corner to the bottom-right corner and uses the same
        // colour and style source as the other one.
        if (diagonalUp) {
            
            int color = current.getDiagonalColor();
            if (selected)
                color ^= 0xffffffff;
            drawBorderSegment(g, 6, color, current.getDiagonalStyle(), 
                    cellX, cellY, cellX + width, cellY + height);
        }
        
        g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
    }
    
    /**
     * Draws one cell: background fill, borders, then text. For the selected cell it also records a
     * URL or phone link found in the text. Cells whose top-left corner lies outside the grid area
     * are skipped, while partly visible cells are drawn and clipped.
     */
    public final void paintCell(Graphics g, Cell current, boolean selected, 
            int cellX, int cellY, int width, int height) {
        if (cellX > getScrollBarX() || cellX < 0 || cellY > getScrollBarY() || cellY < 0)
            return;
        try {
            g.getColor();
            // Starts from the canvas colours. If reading the cell's colours throws, the failure is
            // only logged and any colour already read is kept.
            int formatBackground = getBackgroundColor();
            int formatForeground = getForegroundColor();
            
            if (current != null) {
                try {
                    formatBackground = current.getBackground();
                    formatForeground = current.getForeground();
                    
                    if (MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG))
                        MSViewerMIDlet.logInfo("retrieved colors for cell[" + 
                                current.getRow() + "," + current.getColumn() + "] fg=0x" +
                                Integer.toHexString(formatForeground) + 
                                ", bg=0x" + Integer.toHexString(formatBackground) +
                                ", text=[" + current.getText() + "]");
                } catch (Throwable t) {
                    MSViewerMIDlet.logDebug("Cell Colors" + t);
                }
            }
            
            // create a frame around the cell
            int cellFrameX = cellX + 1;
            int cellFrameY = cellY + 1;
            int cellFrameWidth = width - 1;
            int cellFrameHeight = height - 1;
            g.setClip(cellFrameX, cellFrameY, 
                    cellFrameWidth, 
                    cellFrameHeight);
            
            // The selected cell's colours are inverted, using the same bit flip as its borders.
            if (selected) {
                formatBackground ^= 0xffffffff;
                formatForeground ^= 0xffffffff;
            }
            g.setColor(formatBackground);
            g.fillRect(cellFrameX,
                    cellFrameY,
                    cellFrameWidth,
                    cellFrameHeight);
            
            drawCellBorders(g, current, selected, cellX, cellY, width, height);
            
            if (current != null) {
                String text;
                
                if (null != (text = current.getText())) {
                    // paint the cell contents
                    try {
                        
                        // check to see whether the cell has a Url encoded
                        if (selected) {
                            // paint() clears url before each frame, so after a repaint url
                            // reflects only the selected cell's text, or is null if that text has
                            // no link.
                            String url = null;

                            TextPosition position;
                            if ((position = TextSearch.findUrl(text)) != null) {
                                url = text.substring(position.column, position.line);
                                if (url.toLowerCase().startsWith("http://"))
                                    ;  // ok; proper scheme
                                else {
                                    url = "http://" + url;
                                }
                            } else {
                                // Only when no URL is found, a phone number match is turned into a
                                // "tel:" link.
                                if ((position = TextSearch.findPhoneNumber(
                                        text)) != null) {
                                    url = "tel:" + text.substring(
                                            position.column, 
                                            position.line);
                                }
                            }
                            if (url != null)
                                this.url = url;
                        }
                    } catch (Exception e) {
                        MSViewerMIDlet.logTrace("caught " + e);
                    }
                    
                    // The text box is offset 3 pixels: one for the border and two for padding. The
                    // width and height are reduced by 3 to match.
                    paintCellText(g, current, formatForeground, cellX + 2 + 1, cellY + 2 + 1, width - 3, height - 3);
                }
            }
            
        } catch (Throwable t) {
            MSViewerMIDlet.logTrace("paintCell() " + t);
        }
    }
    /**
     * Returns the sheet's column width plus 2 pixels, capped so one column never exceeds the space
     * right of the row headers. A sheet width of 50 gives 52; with a 100-pixel limit a sheet width
     * of 150 gives 99. Returns 40 when no sheet is loaded.
     */
    public final int getColumnWidth(int column, Font font) {
        int width = 0;
        if (this.worksheet != null) {
            width = this.worksheet.getColumnWidth(column, this.font) + 1 + 1;
            int maxWidth = getScrollBarX() - headerWidth;
            if (width > maxWidth) 
                width = maxWidth - 1;
            return width;
        }
        return 40;  // default column width
    }
    
    /* paint the text of a cell */
    public final void paintCellText(Graphics g, Cell current, int color, 
            int cellFrameX, int cellFrameY, int cellFrameWidth, int cellFrameHeight) {
        
        // Null or empty text draws nothing.
        try {
            String text;
            
            if ((text = current.getText()) == null ||
                text.length() <= 0)
                return;
            
            int options = 0;
            int xoffset = 0;
            int anchor = 0;
            
            // Horizontal anchor: centred on the box middle, right-aligned 4 pixels in from the
            // right edge, or left at the box edge.
            if (current.isCentered()) {
                anchor |= Graphics.HCENTER;
                xoffset = cellFrameX + cellFrameWidth / 2;
            } else if (current.isRightAligned()) {
                anchor |= Graphics.RIGHT;
                xoffset = cellFrameX + cellFrameWidth - 4;
            } else {
                anchor |= Graphics.LEFT;
                xoffset = cellFrameX;
            }
            
            // Each cell's text is drawn in the grid font with that cell's style, scaled like the
            // grid font.
            Font cellFont = getFont(current.getFontStyle());
            
            g.setFont(cellFont);
            
            g.setColor(color);
            
            int cy = 0;
            // Text with line breaks, or text wider than the box, goes to the wrapping painter,
            // which works out its own anchors. Only single-line text that fits continues below.
            if (text.indexOf('\n') >= 0 ||
                    cellFont.stringWidth(text) 
                    > cellFrameWidth) {
                
                paintWrappedText(g, current, color, cellFrameX, cellFrameY, 
                        cellFrameWidth, cellFrameHeight);
                
                return;
                
            } else {
            
                // paint text from bottom up
                if (current.isBottomAligned()) {
                    cy = cellFrameY + cellFrameHeight - 2;
                    anchor |= Graphics.BOTTOM;
                }
                else if (current.isTopAligned()) {
                    // paint text from top down
                    cy = cellFrameY + 2;
                    anchor |= Graphics.TOP;
                }
                else {
                    // Centring anchors the text at the top, half a font height above the middle.
                    // With a box at y=50, height 27 and a 14-pixel font, the text is drawn at
                    // 50+13-7=56.
                    cy = cellFrameY + cellFrameHeight / 2 - 
                            g.getFont().getHeight() / 2;
                    anchor |= Graphics.TOP;
                }
                
                g.drawString(text, xoffset, cy, anchor);
            }
        } catch (Throwable t) {
            MSViewerMIDlet.logTrace("paintCellText() " + t);
        }
    }
    /**
     * Returns the index where the next line begins, or -1 when start is at or past the end. Each
     * pass extends the line by one word (a run of characters above space) and remembers the last
     * word end that still fits in width minus 4. For "ab cd" with only "ab" fitting, it returns 3,
     * so the current line is "ab " and the next starts at "cd".
     */
    public final int findLineBreak(
            Font f, char[] chars, int start, int width) {
        int i;
        int lineBreak = start;
        int lineWidth;
        int cellTextLength = chars.length;
        if (start >= cellTextLength) 
            return -1;
        
        int startLine = start;
        
        i = start;
        
        int maxWidth = width;
        maxWidth -= 4;  // allow some left and rightmost border
        
        while (true) {
            // try to break on word boundaries
            while (i < cellTextLength && chars[i] > ' ')
                ++i;
            
            lineWidth = f.charsWidth(chars, startLine, 
                    i - startLine);
                    
            // A first word too wide on its own is cut at character level: i moves back until the
            // prefix fits. For "abcdefgh" with room for 5 characters, i stops at 5, lineBreak
            // becomes 4, and 5 is returned, giving the line "abcde".
            if (lineBreak == startLine && lineWidth > maxWidth) {
                // no good line break, word is too long
                for (i--; f.charsWidth(chars, startLine, 
                        i - startLine) > 
                        maxWidth; i--) 
                    ;
                lineBreak = i - 1;
                break;
            }
            if (lineWidth <= maxWidth) {
                lineBreak = i;
            }
            if (lineWidth > maxWidth)
                break;
            if (i >= cellTextLength)
                break;
            
            // look for paragraph break
            if (chars[i] == '\n') {
                lineBreak = i - 1;
                break;
            }
            ++i;
        }
        // When the whole rest fits, lineBreak equals the text length and is returned unchanged,
        // which tells wrapText the text is finished.
        if (lineBreak >= cellTextLength) {
            // return without changing start
            return lineBreak;
        }
        return lineBreak + 1;
    }
    /**
     * Splits the cell text into lines joined by '\n' that fit width and roughly height. It reports
     * the widest line's pixel width in position.column and the block height, lines times font
     * height, in position.line. The caller's position.column is the starting maximum.
     */
    public final String wrapText(Font worksheetFont, Cell current, 
            TextPosition position, 
            int width, int height) {
        StringBuffer cellText = new StringBuffer();
        
        int lineWidth;
        
        String text = current.getText();
        int cellTextLength = text.length();
        
        int start = 0;
        int lineBreak = 0;

        int maxWidth = 0;
        int maxHeight = 0;

        // get the text in a char array
        char[] chars = new char[cellTextLength];
        text.getChars(0, cellTextLength, chars, 0);
        maxHeight = worksheetFont.getHeight();
        
        int lines = 0;
        // The height budget grows by a font height plus 2 before each line, and at least one line
        // is attempted. With a 10-pixel font and height 40 it goes 10, 22, 34 and then 46, so
        // three lines are kept.
        while (maxHeight < height || lines < 1) {
            
            // line height + padding
            maxHeight += worksheetFont.getHeight();
            maxHeight += 2;
            if ((lineBreak = findLineBreak(worksheetFont, chars, start, width)) < 0)
                break;
            
            ++lines;
            
            cellText.append(chars, start, lineBreak - start);
            if ((lineWidth = 
                    worksheetFont.charsWidth(chars, start, lineBreak - start)) > position.column)
                position.column = lineWidth;
            // Reaching the end of the text ends the loop without a trailing newline. Otherwise a
            // newline is added, and a line break at a '\n' in the text steps past it.
            if (lineBreak >= chars.length)
                break;
            
            cellText.append('\n');
            
            if (chars[lineBreak] == '\n')
                ++lineBreak;
            start = lineBreak;
        }
        
        // Text left over means the lines did not fit. A trailing newline is dropped and the last
        // three characters become dots, so "hello " becomes "hel...". With fewer than three
        // characters, the exception is swallowed after as many dots as fit.
        if (lineBreak < chars.length) {
            // didn't fit: truncate and add ellipsis
            
            if (cellText.charAt(cellText.length() - 1) == '\n')
                cellText.setLength(cellText.length() - 1);
            try {
                cellText.setCharAt(cellText.length() - 1, '.');
                cellText.setCharAt(cellText.length() - 2, '.');
                cellText.setCharAt(cellText.length() - 3, '.');
            } catch (Exception e) {
            }
        }
        
        // return the maximum size of the text: width in position.column, height in position.line
        position.line = lines * worksheetFont.getHeight();
        
        return cellText.toString();
    }
    
    /**
     * Wraps the text with the current font, which paintCellText has already set to the cell style.
     * A block taller than the box minus 4 is pinned 2 pixels from the top; otherwise bottom, top
     * or middle alignment positions the whole block. Horizontal alignment is applied to each line
     * separately.
     */
    public final void paintWrappedText(Graphics g, Cell current, int color, 
            int cellFrameX, int cellFrameY, int cellFrameWidth, int cellFrameHeight) {
        int cx = 0;
        int cy = 0;
        int anchor = 0;
        TextPosition position = new TextPosition();
        
        String cellText = wrapText(g.getFont(), current, position, 
                        cellFrameWidth, cellFrameHeight);
        
        if (position.line > cellFrameHeight - 4) {
            cy = cellFrameY + 2;
            anchor |= Graphics.TOP;
        } else {
            {
                if (current.isBottomAligned()) {
                    cy = cellFrameY + cellFrameHeight - 2 - position.line;
                    anchor |= Graphics.TOP;
                }
                else if (current.isTopAligned()) {
                    cy = cellFrameY + 2;
                    anchor |= Graphics.TOP;
                }
                else {
                    cy = cellFrameY + cellFrameHeight / 2 - position.line / 2;
                    anchor |= Graphics.TOP;
                }
            }
        }

        {
            if (current.isCentered()) {
                anchor |= Graphics.HCENTER;
                cx = cellFrameX + cellFrameWidth / 2;
            } else if (current.isRightAligned()) {
                anchor |= Graphics.RIGHT;
                cx = cellFrameX + cellFrameWidth - 4;
            } else {
                anchor |= Graphics.LEFT;
                cx = cellFrameX;
            }
        }
        g.setColor(color);
        
        // drawString draws one line: the wrapped lines go one under another
        int start = 0;
        int end;
        // drawString does not break lines, so each line is drawn on its own and moved down by one
        // font height.
        while ((end = cellText.indexOf('\n', start)) >= 0) {
            g.drawString(cellText.substring(start, end), cx, cy, anchor);
            cy += g.getFont().getHeight();
            start = end + 1;
        }
        g.drawString(cellText.substring(start), cx, cy, anchor);
    }
    
    /**
     * Returns the row's height, or the sheet default for a null row, plus 6 pixels of padding,
     * capped at the grid's vertical limit so one row never exceeds the area. A 14-pixel row
     * becomes 20.
     */
    public final int getRowHeight(Row row) {
        int height = 0;
        if (row != null)
            height = row.getHeight(font);
        else
            height = worksheet.getDefaultRowHeight(font);

        height += 6;
            
        if (height > getScrollBarY())
            height = getScrollBarY();
        return height;
    }
    
    /**
     * Fills the row-header column and the column-header row in the header colour, labels them, and
     * draws dividers that match the grid's width+1 and height+1 steps. At the end it moves the
     * origin past both headers, which paintGridContents depends on.
     */
    public final void paintHeaders(Graphics g) {
        try {
            int oldColor = g.getColor();
            
            // paint horizontal separator line
            g.setColor(getForegroundColor());
            g.drawLine(originX, 
                    originY,
                    getWidth(),
                    originY);
            
            // fill the header column and the header row in gray
            g.setColor(headerColor);
            g.fillRect(originX, originY, headerWidth, getHeight() - originY);
            
            g.fillRect(originX, originY + 1, 
                    getWidth(), headerHeight);
            
            int xheader = originX 
                    + headerWidth;
            int yheader = 
                    originY + 2;
            
            g.setColor(getForegroundColor());
            
            g.setFont(Font.getDefaultFont());
            
            int columnCount = this.worksheet.getColumnCount();
            int defaultWidth = this.worksheet.getDefaultColumnWidth(font);

            // draw vertical lines to separate columns headers
            g.drawLine(xheader, 
                    originY, 
                    xheader, 
                    originY + headerHeight);
            
            int width;
            // Walks columns from firstColumn until a label's centre or the next divider goes past
            // the screen width. Columns beyond the sheet get the default width and a divider but
            // no label.
            for (int i = this.firstColumn; ; ++i) {
                // columns past the end of the sheet get the default width
                width = defaultWidth;
                    
                if (i < columnCount) {
                    
                    // the total width of the column and headers is bounded
                    // by the width of the available screen space
                    width = getColumnWidth(i, font);
                    if (xheader + width / 2 > this.getWidth())
                        break;
                    
                    // Each label is clipped to its own header cell plus one pixel on each side, so
                    // a wide label cannot cover its neighbours.
                    g.setClip(xheader - 1, originY - 1, 
                            width + 2, 
                                    headerHeight + 2);
                    if (i < 26) {
                        g.drawChar((char) ('A' + i), 
                                xheader + width / 2, yheader, 
                                g.TOP | g.HCENTER);
                    } else {
                        // Two-letter labels use the same base-26 rule as the address strip: column
                        // 27 is "AB".
                        columnLabelChars[0] = (char) ('A' + i / 26 - 1);
                        columnLabelChars[1] = (char) ('A' + i % 26);
                        g.drawChars(columnLabelChars, 
                                0, 2, xheader + width / 2, yheader, 
                                g.TOP | g.HCENTER);
                    }
                }
                xheader = xheader + width + 1;
                g.drawLine(xheader, 
                        originY, 
                        xheader, 
                        originY + headerHeight);
                if (xheader  > getWidth())
                    break;
            }
            yheader = 
                    originY + headerHeight 
                    ;
            xheader = 
                    originX + 2;
            
            int halfFontHeight = 
                    Font.getDefaultFont().getHeight() / 2;
            
            int lastRowIndex = this.worksheet.getLastRow();
            
            // reset clipping to the whole screen
            g.setClip(0, 0, 
                    this.getWidth(), this.getHeight());

            int labelY;
            
            // paint the horizontal dividing line
            g.drawLine(originX, 
                    yheader, 
                    getWidth(), 
                    yheader);
            
            for (int i = this.firstRow; ; ++i) {
                // The row height uses the same rule as the grid, so row labels and dividers line
                // up with the cells.
                int height = getRowHeight(
                    this.worksheet.getRow(i));
                
                if (i <= lastRowIndex) {
                    // Centres the label roughly in its row. With a row height of 20 and a half
                    // font height of 7, the label is drawn at yheader+11-7 = yheader+4. Rows past
                    // the last data row get dividers only.
                    labelY = yheader + (
                            height + 2)   
                            / 2 - halfFontHeight;
                    
                    if (labelY > getHeight())
                        break;
                    String rowLabel = Integer.toString(i + 1);
                    g.setClip(originX - 1,
                            yheader,
                            headerWidth + 2,
                            height + 2);
                    g.drawString(rowLabel, xheader, labelY,
                            Graphics.TOP | Graphics.LEFT);
                }
                yheader = yheader + height + 1;
                
                // paint the horizontal dividing line
                g.drawLine(
                        originX,
                        yheader,
                        originX + headerWidth,
                        yheader);
                
                if (yheader > this.getHeight())
                    break;
            }
            
            // paint vertical dividing line
            g.drawLine(
                    originX + headerWidth,
                    originY,
                    originX + headerWidth,
                    getHeight());
            
            // move the origin past the headers
            originX = originX + headerWidth;
            originY = originY + headerHeight;
            
            g.setColor(oldColor);
        } catch (Throwable e) {
            MSViewerMIDlet.logException("paintHeaders()", e);
        }
    }
    /**
     * Draws the loading notice with inverted colours: the screen is filled with the foreground
     * colour and the centred text is drawn in the background colour.
     */
    public final void paintLoading(Graphics g) {

        if (MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG))
            MSViewerMIDlet.logInfo("worksheet " + 
                    this.worksheet.getIndex() + 
                    " not complete - paintLoading()");
        
        fillBackground(g, getForegroundColor());
        
        if (loadingText == null) 
            loadingText = MSViewerMIDlet.getString(
                    "loading.label");
        
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        y -= g.getFont().getHeight() / 2;
        g.setColor(getBackgroundColor());
        g.drawString(loadingText, x, 
                y, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * The order of steps matters. The bands above the grid move originY, computeVisibleRange adds
     * the header sizes to that origin, paintHeaders then moves the origin past the headers, and
     * only then are the scrollbars placed and the cells painted. A sheet that is still loading
     * shows the loading notice instead.
     */
    public final void paint(Graphics g) {

        try {
            this.url = null;
            if (this.document == null || this.worksheet == null) {
                drawEmptyMessage(g);
                return;
            }
            
            if (MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG)) {
                MSViewerMIDlet.logInfo("Grid.paint() currentWorksheet=" + worksheet.getName() +
                        ", rows=" + worksheet.getRowCount() + ", cols=" + worksheet.getColumnCount());
            }
            
            paintBackground(g);
            
            if (!this.worksheet.isLoaded()) {
                paintLoading(g);
                return;
            }
            
            originX = 0;
            originY = 0;
            
            // The font is rebuilt on each paint so a changed base font or scale takes effect.
            font = scaleFont(baseFont);
            
            if (showHeaders) {
                // The header column is as wide as the largest row number plus 4 pixels: with 150
                // rows it fits "150". The header row is one default-font line plus 4 pixels.
                int maxRows = this.worksheet.getLastRow() + 1;
                String counter = Integer.toString(maxRows);
                headerWidth = Font.getDefaultFont().stringWidth(
                        counter) + 2 + 2;
                headerHeight = Font.getDefaultFont().getHeight() + 2 + 2;
            } else {
                headerWidth = 0;
                headerHeight = 0;
            }
            
            // Full-screen mode skips the sheet-name band and the selected-cell strip, so the
            // headers start at the top.
            if (!fullScreen) {
                if (showSheetName) 
                    paintSheetName(g);
                
                if (showContents || showAddress) {
                    paintSelectedCell(g);
                }
            }

            computeVisibleRange(g);
            
            if (showHeaders) {
                paintHeaders(g);
            }
            
            // A sheet without rows or columns still shows its headers, but it gets no cells and no
            // scrollbars.
            if (this.worksheet.getColumnCount() <= 0 || this.worksheet.getRowCount() <= 0)
                return;
            
            // The vertical scrollbar (index 1) is 5 pixels wide along the right edge, from below
            // the headers down to 5 pixels above the bottom. Its range is the row count.
            int logicalHeight = getHeight() - 
                originY - 
                5;
            
            int scrollbarX = getWidth() - 
                5;
            
            int scrollbarY = originY;
            int scrollbarWidth = 5;
            int scrollbarHeight = logicalHeight;
            
            int scrollBarIndex = 1;
            int itemCount = this.worksheet.getRowCount();
            
            setScrollbarArea(scrollBarIndex, itemCount, 
                scrollbarX, scrollbarY, 
                scrollbarWidth, scrollbarHeight);
            
            // The horizontal scrollbar (index 0) runs along the bottom from the grid's left edge
            // and stops short of the vertical bar. Its range is the column count.
            int logicalWidth = getWidth() - 
                originX - 
                scrollbarWidth;
            
            scrollbarX = originX;
            scrollbarY = getHeight() - scrollbarWidth;
            
            scrollBarIndex = 0;
            itemCount = this.worksheet.getColumnCount();
            
            setScrollbarArea(scrollBarIndex, itemCount, 
                scrollbarX, scrollbarY, 
                logicalWidth, scrollbarWidth);
            
            paintGridContents(g);
            
            paintScrollBar(g, 1, this.selectedRow, this.worksheet.getRowCount());
            // itemCount holds the column count at this point, and the thumbs follow the selected
            // row and column.
            paintScrollBar(g, 0, this.selectedColumn, itemCount);
        } catch (Exception e) {
            MSViewerMIDlet.logTrace("Grid.paint() caught " + e);
        }
    }
    
    /**
     * The cast requires a Workbook. The grid is registered as the observer before parsing, so
     * sheet updates during the load reach update(). Only AbortException is handled here: it clears
     * the document and sheet and returns to the main screen. Any other exception propagates to the
     * caller.
     */
    public final void load(
            DocumentSource document, LoadListener listener) 
            throws Exception {
        try {
            this.document = (Workbook) document;
            // A scroll task from the previous document is cancelled so it cannot keep repainting.
            if (this.scrollTimer != null)
                this.scrollTimer.cancel();
            this.scrollTimer = null;
            
            this.selectedSheetIndex = 0;
            this.document.observer = this;

            // delete the existing commands
            getMenu().clear();

            // parse the document
            
            this.document.load(listener);
            
            // After a successful load the first sheet is shown with its first cell selected.
            this.worksheet = this.document.getSheet(0);
            this.firstRow = 0;
            this.firstColumn = 0;
            this.selectedColumn = 0;
            this.selectedRow = 0;
            this.setTitle(this.document.getTitle());
            MSViewerMIDlet.getDisplay().setCurrent(this);
        } catch (AbortException e) {
            MSViewerMIDlet.logInfo("showDocument() aborted");
            this.document = null;
            this.worksheet = null;
            MSViewerMIDlet.getDisplay().setCurrent(
                    MSViewerMIDlet.getMainScreen());
        }
    }
    /**
     * Asks the document being loaded to abort, if there is one; with no document it only logs.
     */
    public final void abortShowDocument() {
        if (MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG)) {
            MSViewerMIDlet.logInfo("Grid.abortShowDocument() document=" + 
                    (document == null ? "NULL" : document.getTitle()));
        }

        if (this.document != null) {
            MSViewerMIDlet.logInfo("Grid.abortShowDocument()");

            this.document.abort();
        }
            
    }
    
    /**
     * Find a cell address in the supplied string.
     * @param cellAddress
     * @param position
     * @return true if a cell text address was found; the column is set
     *         in position.column and the row in position.line
     */
    public final boolean parseCellAddress(String cellAddress, TextPosition position) {
        int column = 0;
        position.line = 0;
        position.column = 0;
        char ch;
        
        cellAddress = cellAddress.toLowerCase();
        if (cellAddress.length() > 1 && (ch = cellAddress.charAt(0)) >= 'a' && ch <= 'z') {
            String rowText = cellAddress.substring(1);
            position.column = ch - 'a';
            // The second character exists because the length check required more than one
            // character.
            if ((ch = cellAddress.charAt(1)) >= 'a' && ch <= 'z') {
                position.column++;
                position.column = position.column * 26 + (ch - 'a');
                rowText = cellAddress.substring(2);
            } 
            
            try {
                position.line = Integer.parseInt(rowText) - 1;
                return true;
            } catch (Exception e) {
                // no-op
            }
        }
        // On failure both fields are set to -1, in addition to returning false.
        position.line = -1;
        position.column = -1;
        
        return false;
    }
    /**
     * Case-insensitive substring test. The caller must pass needle already lowercased, and null or
     * textless cells never match.
     */
    public final boolean cellMatches(String needle, int row, int column) {
        Cell cell;
        String text;
        
        if ((cell = this.worksheet.getCell(row, column)) != null &&
            (text = cell.getText()) != null) {
            
            text = text.toLowerCase();
            if (text.indexOf(needle) >= 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Searches in reading order: the rest of row from columnStart, then whole rows after it, then
     * the last row reached, but only its columns before columnEnd. The first match becomes the
     * selection. onText uses rowEnd and columnEnd to cover the sheet to its end on the first pass
     * and to stop at the starting cell on the wrap-around pass.
     */
    public final boolean findMatch(String needle, int row, 
            int columnStart, int rowEnd, int columnEnd) {
        int i;
        needle = needle.toLowerCase();
        // first match on this row
        for (i = columnStart; i < this.worksheet.getColumnCount(); ++i) {
            if (cellMatches(needle, row, i)) {
                this.selectedRow = row;
                this.selectedColumn = i;
                return true;
            }
        }
        // for all other rows, starting at beginning
        for (i = row + 1; i < rowEnd - 1; ++i) {
            for (int j = 0; j < this.worksheet.getColumnCount(); ++j) {
                if (cellMatches(needle, i, j)) {
                    this.selectedRow = i;
                    this.selectedColumn = j;
                    return true;
                }
            }
        }
        if (i < rowEnd) {
            for (int j = 0; j < columnEnd; ++j) {
                if (cellMatches(needle, i, j)) {
                    this.selectedRow = i;
                    this.selectedColumn = j;
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Handles text entered for find/go-to. A parseable address inside the sheet selects that cell.
     * An address outside the sheet goes straight to the not-found alert without a text search. Any
     * other text is searched from the cell after the selection to the end of the sheet, then from
     * the first cell back up to the start. The alert returns to the grid when dismissed.
     */
    public final void onText(String text) {

        int row = 0;
        int column = 0;
        
        TextPosition position;
        
        position = new TextPosition();
        
        if (this.worksheet == null) {
            // empty workbook: nothing to go to or find
        } else if (parseCellAddress(text, position)) {
            if (position.column < this.worksheet.getColumnCount() &&
                position.line >= 0 && position.line <= this.worksheet.getLastRow()) {
                this.selectedColumn = position.column;
                this.selectedRow = position.line;
                MSViewerMIDlet.getDisplay().setCurrent(this);
                return;
            }
        } else {
            // search for text
            row = this.selectedRow;
            // The search starts one cell after the selection, so repeating a find moves to the
            // next match. Past the last column it moves to the next row, and past the last row it
            // wraps to row 0.
            column = this.selectedColumn + 1;
            if (column >= this.worksheet.getColumnCount()) {
                column = 0;
                ++row;
                if (row > this.worksheet.getLastRow())
                    row = 0;
            }
            // loop through rest of column/rows
            if (findMatch(text, row, column, 
                this.worksheet.getLastRow() + 1, 
                this.worksheet.getColumnCount())) {
                MSViewerMIDlet.getDisplay().setCurrent(this);
                return;
            }
            // The wrap-around pass is skipped when the first pass already started at the first
            // cell, since it would only search the same cells again.
            if (row != 0 || column != 0) {
                if (findMatch(text, 0, 0, row + 1, column)) {
                    MSViewerMIDlet.getDisplay().setCurrent(this);
                    return;
                }
            }
        }
        Alert alert = new Alert(
                MSViewerMIDlet.getString("invalidEntry.msg"), 
                " " + MSViewerMIDlet.getString(
                "textNotFound.msg"), 
                null, AlertType.INFO);
        // The alert timeout comes from configuration and falls back to 2000 ms.
        alert.setTimeout(MSViewerMIDlet.getIntOrDefault("errormsg.timeout", 
                2000));
        MSViewerMIDlet.getDisplay().setCurrent(alert, this);
    }
    public final void showGrid() {
        MSViewerMIDlet.getDisplay().setCurrent(this);
    }
    /**
     * Registers the grid's commands. View-cell-content, sheet chooser and settings are anonymous
     * commands that call back into this grid.
     */
    public void initContent() {
        int key = 0;
        addCloseCommand(1);
        addFindCommand(3);
        addCommand(new ActionCommand(
            MSViewerMIDlet.getString("viewCellContent.label"), 4) {
            public final void execute() {
                SheetGrid.this.openCellText();
            }
        });
        addFullScreenCommand(5);
        addFontCommand(6);
        addAutoScrollCommand(6);
        addCommand(new ActionCommand(
                MSViewerMIDlet.getString("openSheet.label"), 6) {
            public final void execute() {
                SheetGrid.this.openSheetChooser();
            }
        });
        addCommand(new ActionCommand(
                MSViewerMIDlet.getString("settings.label"), 7) {
            public final void execute() {
                SheetGrid.this.openSettings();
            }
        });
        addHelpCommand(8);
        addExitCommand(9);
    }
    /**
     * Key 0 opens the sheet chooser, stopping auto-scroll first. All other keys go to the
     * superclass handling.
     */
    public final void keyPressed(int key) {
        switch(key) {
        case Canvas.KEY_NUM0:
            if (autoScrolling) {
                // disable scrolling
                stopAutoScroll();
            }
            openSheetChooser();
            return;
        default:
            break;
        }
        super.keyPressed(key);
    }
    /**
     * Moves the selection one cell, clamped to column 0 through column count minus 1 and row 0
     * through the last row. Down at the last row stops auto-scrolling, which ends autoScrollStep
     * at the bottom. Any move first stops the text scroll in the selected-cell strip.
     */
    public final void onGameAction(int dir) {
        if (this.worksheet == null)  // empty workbook: nothing to move in
            return;
        // if the cursor is moved, scrolling stops
        stopScrolling(false, true);
        switch (dir) {
        case Canvas.UP:
            if (this.selectedRow > 0)
                --this.selectedRow;
            break;
        case Canvas.RIGHT:
            if (++this.selectedColumn >= this.worksheet.getColumnCount())
                --this.selectedColumn;
            break;
        case Canvas.LEFT:
            if (this.selectedColumn > 0) 
                --this.selectedColumn;
            break;
        case Canvas.DOWN:
            if (this.selectedRow < 
                    this.worksheet.getLastRow()) {
                ++this.selectedRow;
            } else {
                if (autoScrolling) {
                    // disable scrolling
                    stopAutoScroll();
                }
            }
        }
        
        // Keeps the selection inside the window before the next layout: one step forward when the
        // selection passes the last visible row or column, or a jump back to it when it moves
        // before the first. computeVisibleRange refines this on paint.
        if (this.selectedRow > this.lastRow)
            ++this.firstRow;
        if (this.selectedColumn > this.lastColumn)
            ++this.firstColumn;
        if (this.selectedRow < this.firstRow)
            this.firstRow = this.selectedRow;
        if (this.selectedColumn < this.firstColumn)
            this.firstColumn = this.selectedColumn;
        this.requestRepaint(1);
    }
    /**
     * Each auto-scroll step moves the selection down one row, as the down key does.
     */
    public final void autoScrollStep() {
        onGameAction(Canvas.DOWN);
    }
    
    /**
     * Ignores out-of-range indexes and the sheet already shown. Otherwise it switches sheets and
     * resets the window and selection to the first cell.
     */
    public final void selectSheet(int index) {
        if (this.document != null) {
            if (index >= 0 && index < this.document.getSheetCount()) {
                TextMetrics target;
                if (this.worksheet != 
                    (target = this.document.getSheet(index))) {

                    this.selectedSheetIndex = index;
                    this.worksheet = target;
                    this.firstRow = 0;
                    this.firstColumn = 0;
                    this.selectedColumn = 0;
                    this.selectedRow = 0;

                    this.requestRepaint(1);
                }
            }
        }
    }
    /**
     * Reuses one chooser screen but passes the current document each time, so it lists the sheets
     * of the open workbook. Failures while preselecting the current sheet are ignored.
     */
    public final void openSheetChooser() {
        if (this.sheetChooser == null)
            this.sheetChooser = new SheetListScreen(this);
        this.sheetChooser.setDocument(this.document);
        try {
            this.sheetChooser.setSelectedIndex(this.selectedSheetIndex, true);
        } catch (Exception e) {
            // no-op
        }
        MSViewerMIDlet.getDisplay().setCurrent(this.sheetChooser);
    }
    
    /**
     * Shows the selected cell's full text, or an empty string when there is no sheet or no cell at
     * the selection.
     */
    public final void openCellText() {
        if (this.cellTextView == null) {
            this.cellTextView = new CellTextScreen(this);
        }
        Cell cell;
        if (this.worksheet != null &&  // empty workbook: no cell
            (cell = this.worksheet.getCell(this.selectedRow, this.selectedColumn)) != null) {
            this.cellTextView.setText(cell.getText());
        } else {
            this.cellTextView.setText(""); //  empty text
        }
        MSViewerMIDlet.getDisplay().setCurrent(this.cellTextView);
    }

    public final void openSettings() {
        if (this.settingsScreen == null) {
            this.settingsScreen = new SettingsScreen(this);
        }
        
        this.settingsScreen.show();
    }
    
    /**
     * Each setter stores its flag and requests a repaint, which is dropped while paused.
     */
    public final void setShowAddress(boolean value) {
        showAddress = value;
        requestRepaint(1);
    }
    public final void setShowSheetName(boolean value) {
        showSheetName = value;
        requestRepaint(1);
    }
    public final void setShowContents(boolean value) {
        showContents = value;
        requestRepaint(1);
    }
    /**
     * The observable is treated as a sheet. Only a change to the displayed sheet, matched by
     * index, repaints. A failed cast or other error is only logged.
     */
    public final void update(ObservableModel observable, UpdateEvent event) {
        
        try {
            TextMetrics sheet = (TextMetrics) observable;
            if (MSViewerMIDlet.isLogEnabled(LogFlags.DEBUG))
                MSViewerMIDlet.logInfo("Grid.update() sheetNumber=" + 
                        sheet.getIndex() + ", currentsheet=" + worksheet.getIndex());
            if (worksheet != null && sheet.getIndex() == 
                worksheet.getIndex()) {
                requestRepaint(1);
            }
        } catch (Throwable t) {
            MSViewerMIDlet.logException("Grid.update()", t);
        }
    }
    /**
     * Synchronized with requestRepaint, so a repaint decision never sees the pause flag in the
     * middle of a change.
     */
    public final synchronized void setPaused(boolean value) {
        this.paused = value;
    }
    /**
     * flags is only tested against zero here: the grid passes 1 and the scroll task passes 2, 4 or
     * 6.
     */
    public final synchronized void requestRepaint(
            int flags) {
        if (!this.paused && flags != 0) 
            repaint();
    }
    
    /**
     * Reuses a running task by restarting the requested directions, which resets their ticks.
     * Otherwise it schedules a new task, since a cancelled TimerTask cannot be scheduled again.
     * The first tick comes after 3000 ms and later ticks every 1000 ms.
     */
    public final void startScrolling(boolean horizontal, boolean vertical) {
        if (this.scrollTimer != null) {
            if (horizontal)
                this.scrollTimer.startHorizontal();
            if (vertical)
                this.scrollTimer.startVertical();
        } else {
            this.scrollTimer = new ScrollTimer(horizontal, vertical);
            MSViewerMIDlet.getTimer().schedule(this.scrollTimer, 3000L, 
                    1000L);
        }
    }
    /**
     * Stops the requested directions. The task is cancelled and dropped only when no direction is
     * left running.
     */
    public final void stopScrolling(boolean horizontal, boolean vertical) {
        if (this.scrollTimer != null) {
            if (horizontal)
                this.scrollTimer.stopHorizontal();
            if (vertical)
                this.scrollTimer.stopVertical();
            if (! this.scrollTimer.isScrolling()){
                this.scrollTimer.cancel();
                this.scrollTimer = null;
            }
        }
    }
    /**
     * Called when the canvas is hidden. The scroll task is cancelled so it stops repainting; the
     * next paint of an over-long cell starts a new one.
     */
    public final void hideNotify() {
        // stop the scrolling
        if (this.scrollTimer != null) {
            this.scrollTimer.cancel();
            this.scrollTimer = null;
        }
    }
    public final void returnToGrid() {

        MSViewerMIDlet.getDisplay().setCurrent(this);
    }

    /** @return the grid's font in the given style, scaled to the font size */
    public final Font getFont(int style) {
        return scaleFont(Font.getFont(baseFont.getFace(), style, baseFont.getSize()));
    }

    public final void onFullScreenChanged(boolean b) {
    }

    /* periodically repaints the grid while the cell contents scroll */
    public class ScrollTimer extends TimerTask {
        /**
         * Direction switches and tick counts. Each count is the number of timer runs since that
         * direction last started or was reset, and paintSelectedCell reads verticalTicks.
         */
        public boolean horizontal;
        public boolean vertical;
        public int horizontalTicks;
        public int verticalTicks;

        ScrollTimer(boolean horizontal, boolean vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
            this.horizontalTicks = 0;
            this.verticalTicks = 0;
        }
        /**
         * Runs on the timer thread. Ticks are advanced under the task's lock, and the repaint is
         * requested after that lock is released, so the task lock and the grid's lock are never
         * held together here.
         */
        public final void run() {
            int flags = 0;
            synchronized (this) {
                if (horizontal) {
                    ++horizontalTicks;
                    flags = 2;
                }
                
                if (vertical) {
                    ++verticalTicks;
                    flags |= 4;
                }
            }
            if (flags != 0)
                requestRepaint(flags);
        }
        
        /**
         * Starting or stopping a direction clears its tick count, so scrolled text begins again
         * from its first character.
         */
        public final synchronized void startHorizontal() {
            horizontalTicks = 0;
            horizontal = true;
        }        
        public final synchronized void startVertical() {
            verticalTicks = 0;
            vertical = true;
        }        
        
        public final synchronized void stopHorizontal() {
            horizontalTicks = 0;
            horizontal = false;
        }        
        public final synchronized void stopVertical() {
            verticalTicks = 0;
            vertical = false;
        }        
        /**
         * stopScrolling uses this to decide whether the task can be cancelled.
         */
        public final synchronized boolean isScrolling() {
            return this.horizontal || this.vertical;
        }
        /**
         * Restarts the vertical text scroll from the first character while keeping it running.
         */
        public final synchronized void resetVertical() {
            verticalTicks = 0;
        }
    }
}
