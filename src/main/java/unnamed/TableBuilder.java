package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TableBuilder extends Workbook implements LayoutLine, TextMetrics {
    public static Image tableImage;
    public static Image highlightImage;
    public ItemGroup model = null;
    public BorderedCell currentCell = null;
    public ObjectList cells = new ObjectList();
    public int cellIndex = 0;
    public LineContext view;
    public int highlightedRow;
    public Vector rows;
    public TableRow currentRow;
    public int columnCount;
    public int columnIndex;
    public boolean highlighted;
    public CellRenderer cellRenderer = new CellRenderer() {
        public TextCell currentCell = null;
        public int nestDepth = 0;
        private final TableBuilder builder;

        {
            builder = TableBuilder.this;
            // the list is created but not kept
            new ObjectList();
        }

        public final void onText(CharacterProperties attrs, StringBuffer buf,
                                 Font font, int x, int y, int width) {
            if (nestDepth == 0) {
                appendText(buf, font, x, y, width, 0);
            }
        }

        public final void onSubText(CharacterProperties attrs, StringBuffer buf,
                                    Font font, int x, int y, int width) {
            onText(attrs, buf, font, x, y, width);
        }

        public final void onTextEnd(CharacterProperties attrs, StringBuffer buf,
                                    Font font, int x, int y, int width, int subIndex) {
            appendText(buf, font, x, y, width, subIndex);
            currentCell = null;
        }

        public final void appendText(StringBuffer buf, Font font,
                                     int x, int y, int width, int subIndex) {
            if (currentCell == null) {
                currentCell = new TextCell();
                builder.currentCell = builder.model.getCell(builder.cellIndex++);
                currentCell.setText(buf.toString(), font, x, y, width);
                if (builder.currentRow == null) {
                    builder.cellIndex = 0;
                    builder.currentRow = new TableRow(builder.rows.size());
                }
                builder.currentRow.addCell(currentCell);
                ++builder.columnIndex;

                if (builder.columnIndex > builder.columnCount) {
                    builder.columnCount = builder.columnIndex;
                }
            } else {
                currentCell.setStyle(builder.currentCell.getTopBorder().getType(), 0);
                currentCell.setStyle(builder.currentCell.getLeftBorder().getType(), 1);
                currentCell.setStyle(builder.currentCell.getBottomBorder().getType(), 2);
                currentCell.setStyle(builder.currentCell.getRightBorder().getType(), 3);
                currentCell.setColor(builder.currentCell.getTopBorder().getColor(), 0);
                currentCell.setColor(builder.currentCell.getLeftBorder().getColor(), 1);
                currentCell.setColor(builder.currentCell.getBottomBorder().getColor(), 2);
                currentCell.setColor(builder.currentCell.getRightBorder().getColor(), 3);
                currentCell.setFlags(builder.currentCell.getType());
                currentCell.setIndex(subIndex);
                currentCell.updateText(buf.toString(), font, x, y, width);
            }

        }

        public final void enterNested(CharacterProperties attrs, StringBuffer buf,
                                      Font font, int x, int y, int width) {
            ++nestDepth;
        }

        public final void exitNested(CharacterProperties attrs, StringBuffer buf,
                                     Font font, int x, int y, int width) {
            --nestDepth;
        }
    };
    public String title;

    public TableBuilder(String title) throws Exception {
        super("");
        this.title = title;
        view = null;
        highlightedRow = 0;
        rows = new Vector();
        currentRow = null;
        columnCount = 0;
        columnIndex = 0;
        highlighted = false;
        if (tableImage == null) {
            tableImage = MSViewerMIDlet.getResourceImage("table.image");
            highlightImage = MSViewerMIDlet.getResourceImage("table.highlight.image");
        }
    }

    public final boolean isLoaded() {
        return true;
    }

    public final String getTitle() {
        return title;
    }

    public final void addCell(BorderedCell cell) {
        cells.add(cell);
    }

    public final BorderedCell getCell(int index) {
        return (BorderedCell) cells.get(index);
    }

    public final void paint(Graphics g, TextPosition from, TextPosition to,
                                 Selection zone, boolean downward) {
        int x = view.getTextWidth() / 2;
        int y = from.line;
        Image bitmap;
        int anchor;
        if (to.line == highlightedRow) {
            bitmap = highlightImage;
            view.setTable(this);
            highlighted = true;
        } else {
            if (highlighted) {
                highlighted = false;
            }
            bitmap = tableImage;
        }

        if (downward) {
            anchor = Graphics.HCENTER | Graphics.TOP;
            from.line += bitmap.getHeight();
        } else {
            anchor = Graphics.HCENTER | Graphics.BOTTOM;
            from.line -= bitmap.getHeight();
        }
        g.drawImage(bitmap, x, y, anchor);
    }

    public final Row getRow(int index) {
        try {
            return (TableRow) rows.elementAt(index);
        } catch (Throwable t) {
            return null;
        }
    }

    public final int getImageHeight() {
        return tableImage.getHeight();
    }

    public final void setHighlightedRow(int row) {
        highlightedRow = row;
    }

    public final void handle(ObservableModel observed, UpdateEvent event) {
    }

    public final int length() {
        return 1;
    }

    public final String getSeparator() {
        return "\u0002";
    }

    public final void render(DocumentModel document, ItemGroup group,
                             Paragraph paragraph) throws Exception {
        model = group;
        if (currentRow == null) {
            currentRow = new TableRow(rows.size());
            if (model != null) {
                currentRow.group = model;
                cellIndex = 0;
            }
        }
        cellRenderer.render(document, paragraph);
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public final boolean load(LoadListener listener) {
        return true;
    }

    public final void finishRow() {
        if (currentRow == null) {
            currentRow = new TableRow(rows.size());
        }
        rows.addElement(currentRow);
        currentRow = null;
        columnIndex = 0;
    }

    public final int getRowCount() {
        return rows.size();
    }

    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("TableLine: cols=");
        buf.append(Integer.toString(columnCount));
        buf.append(", rows=");
        buf.append(Integer.toString(rows.size()));
        return buf.toString();
    }

    public final int getLastRow() {
        return rows.size() - 1;
    }

    public final void abort() {
    }

    public final int getSheetCount() {
        return 1;
    }

    public final TextMetrics getSheet(int index) {
        return this;
    }

    public final int getDefaultColumnWidth(Font font) {
        return 40;
    }

    public final int getColumnWidth(int column, Font font) {
        return getCell(column).width / 40;
    }

    public final int getDefaultRowHeight(Font font) {
        return 32;
    }

    public final String getName() {
        return getClass().getName();
    }

    public final int getIndex() {
        return 0;
    }

    public final CellData getCell(int row, int column) {
        try {
            TableRow rowObj = (TableRow) rows.elementAt(row);
            return rowObj.getCell(column);
        } catch (Throwable t) {
            return null;
        }
    }
}
