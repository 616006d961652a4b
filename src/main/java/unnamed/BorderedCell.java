package unnamed;

// Represents a bordered cell.

public final class BorderedCell extends SubDocument {
	
	private CellFormat format;
	public int width;
	
	public BorderedCell(int formatIndex, int position, ItemGroup itemList, int nodeFlag,
			CellFormat cellFormat, int row, int col) {
		super(formatIndex, position, 0,itemList);
		format = cellFormat;
		width = col;
	}

	/** @return the cellType of this cell */
	public final byte getType() { return format.getCellType(); }

	/** @return the left border of this cell */
	public final ArrayRef getLeftBorder() {return format.leftBorder ;}

	/** @return the right border of this cell */
	public final ArrayRef getRightBorder() { return format.rightBorder;}

	/** @return the top border of this cell */
	public final ArrayRef getTopBorder() { return format.topBorder;}

	/** @return the bottom border of this cell */
	public final ArrayRef getBottomBorder() { return format.bottomBorder;}
}
