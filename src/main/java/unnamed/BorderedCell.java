package unnamed;

// Represents a bordered cell.

public final class BorderedCell extends SubDocument {
	
	/**
	 * Border getters return this format's own border references, not copies, so a change made
	 * through one cell shows in every cell sharing the format.
	 */
	private CellFormat format;
	public int width;
	
	public BorderedCell(int start, int end, ItemGroup group, int nodeFlag,
			CellFormat cellFormat, int left, int width) {
		// The start and end range goes to the superclass with 0 as its third argument.
		super(start, end, 0,group);
		format = cellFormat;
		this.width = width;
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
