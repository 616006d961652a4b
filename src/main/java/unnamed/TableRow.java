/*
 * Collects a Word table row's TextCells, numbering each by row and position, and sizes the row by
 * its tallest cell in lines.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/** A row of a Word table: its TextCells. */
public final class TableRow implements Row {
    public int rowIndex;
    public ItemGroup group;
    public Vector cells = new Vector();

    public TableRow(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void addCell(TextCell cell) {
        cell.row = rowIndex;
        // The column is the cell's position in the row, so cells must be added left to right.
        cell.column = cells.size();
        cells.addElement(cell);
    }

    public CellData getCell(int column) {
        return column < cells.size() ? (TextCell) cells.elementAt(column) : null;
    }

    /** @return the height of the row's tallest cell */
    public int getHeight(Font font) {
        // Starts at 1, so a row with no cells still takes up one line of the font.
        int lines = 1;
        for (int i = 0; i < cells.size(); i++) {
            lines = Math.max(lines, ((TextCell) cells.elementAt(i)).lines);
        }
        return lines * font.getHeight();
    }
}
