package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class ItemList extends BaseList implements Row {
	public int activeIndex = -1;
	private Vector items = new Vector();
	public int itemCount;
	public TextMetrics2 itemStyle;

	public final Cell getCell(int i) {
		if ((this.items.size() > i) && (i >= 0)) {
			return (Cell) this.items.elementAt(i);
		} else {
			return null;
		}
	}

	public final void addItem(SheetCell cell) {
		short fi;
		if ((fi = cell.formatIndex) >= items.size()) {
			this.items.setSize(fi + 1);
		}

		items.setElementAt(cell, fi);
		fireEvent(new RowEvent(cell));
	}

	public final int getHeight(Font font) {
		return this.itemStyle.measure(this.itemCount, font);
	}
}
