/*
 * Sheet row that stores cells by column and fires a RowEvent for each added cell; its height is
 * measured by the sheet.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class ItemList extends BaseList implements Row {
	public int activeIndex = -1;
	private Vector items = new Vector();
	public int rowIndex;
	public TextMetrics2 sheet;

	public final Cell getCell(int column) {
		if ((this.items.size() > column) && (column >= 0)) {
			return (Cell) this.items.elementAt(column);
		} else {
			return null;
		}
	}

	public final void addItem(SheetCell cell) {
		short column;
		// Adding column 5 to an empty row grows it to six slots, leaving 0–4 null; getCell returns
		// null for those and for any column out of range.
		if ((column = cell.columnIndex) >= items.size()) {
			this.items.setSize(column + 1);
		}

		items.setElementAt(cell, column);
		fireEvent(new RowEvent(cell));
	}

	public final int getHeight(Font font) {
		return this.sheet.measure(this.rowIndex, font);
	}
}
