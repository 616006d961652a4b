package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * A worksheet of a workbook: its rows of cells, its column widths and row heights.
 * The grid reads it as <code>TextMetrics</code> (see the names there).
 */
public final class Sheet extends ObservableModel implements TextMetrics, TextMetrics2 {
    public String name;
    /** Position among the workbook's sheets. */
    public int index;
    /** Stream offset of the sheet's BOF record. */
    public int offset;
    public int rowCount;
    public int columnCount;
    /** ItemList rows by row index. */
    public Vector rows = new Vector();
    /** Column widths in 1/256 of the width of '0'; 0 = the default width. */
    public int[] columnWidths = new int[256];
    /**
     * Eight widths of '0', in 1/256 units.
     */
    public int defaultColumnWidth = 8 * 256;
    /** Row heights in twips by row (Integer), and the default one. */
    public Hashtable rowHeights = new Hashtable();
    /**
     * 255 twips maps to one font height in measure: 510 twips with a 12 px font gives 24 px.
     */
    public int defaultRowHeight = 255;
    public boolean loaded = false;

    public final void addCell(int row, SheetCell cell) {
        // Every stored row is an ItemList made by addRow, so the cast holds.
        ItemList items = (ItemList) getRow(row);
        if (items == null) {
            items = addRow(row);
        }
        items.addItem(cell);
        // The counts grow to the highest index + 1 and never shrink.
        rowCount = Math.max(rowCount, row + 1);
        columnCount = Math.max(columnCount, cell.columnIndex + 1);
    }

    public final ItemList addRow(int row) {
        ItemList items = new ItemList();
        items.rowIndex = row;
        items.sheet = this;
        if (row >= rows.size()) {
            // setSize fills the gap with nulls, which getRow returns as missing rows.
            rows.setSize(row + 1);
        }
        // Replaces any row already at this index; addCell calls this only when there is none.
        rows.setElementAt(items, row);
        return items;
    }

    public final String getName() {
        return name;
    }

    /** @return the index of the last row */
    public final int getLastRow() {
        // Returns -1 for an empty sheet.
        return rowCount - 1;
    }

    /** @return the width of a column in pixels */
    public final int getColumnWidth(int column, Font font) {
        // Columns at 256 and beyond, and unset widths, use the default.
        int width = column < columnWidths.length && columnWidths[column] > 0
                ? columnWidths[column] : defaultColumnWidth;
        // A width of 2560 (ten characters) with a 6 px '0' gives 60 px.
        return width * font.charWidth('0') / 256;
    }

    /** @return the default row height in pixels */
    public final int getDefaultRowHeight(Font font) {
        return defaultRowHeight * font.getHeight() / 255;
    }

    /** @return the default column width in pixels */
    public final int getDefaultColumnWidth(Font font) {
        return defaultColumnWidth * font.charWidth('0') / 256;
    }

    public final int measure(int row, Font font) {
        Integer height = (Integer) rowHeights.get(new Integer(row));
        return height == null ? getDefaultRowHeight(font) : height.intValue() * font.getHeight() / 255;
    }

    public final Cell getCell(int row, int column) {
        Row items = getRow(row);
        return items == null ? null : items.getCell(column);
    }

    /** @return the sheet's index */
    public final int getIndex() {
        return index;
    }

    /** @return the number of columns */
    public final int getColumnCount() {
        return columnCount;
    }

    /** @return the number of rows */
    public final int getRowCount() {
        return rowCount;
    }

    /** @return true when the sheet is loaded */
    public final boolean isLoaded() {
        return loaded;
    }

    public final Row getRow(int row) {
        // Negative indexes, indexes past the end and gaps all give null.
        return row >= 0 && row < rows.size() ? (Row) rows.elementAt(row) : null;
    }
}
