package unnamed;

public final class CellTable {
	public ObjectList cells;

	public CellTable() { this.cells = new ObjectList();}

	public CellTable(byte[] wbdata, byte[] data, int off, int size, int wordsize) {
		this.cells = new ObjectList();
		BlkTable bt = new BlkTable(data, off, size, 4);
		int blocks = bt.count;

		for (int i = 0; i < blocks; ++i) {
			

			int estm = ByteUtil.toInt(bt.entry(i).value());

			int off1 = 512 * estm;

			CellBlock cb = new CellBlock(wbdata, off1, wordsize);
			
			int ceal = cb.count;

			for (int j = 0; j < ceal; ++j) {

				CellSpan f = cb.get(j);
				cells.add(f);
			}
		}

	}
	
	// Removes the range [rowIndex, rowIndex + dim) from the spans,
	// starting with the span at index siru.
	public final void adjustRowOffsets(int siru, int rowIndex, int dim) {
		int noofrows = cells.size;

		int lstrcd = rowIndex + dim;
		
		int k = siru;
		
		CellSpan f;
		
		f = ((CellSpan) cells.get(k));
		
		while (f.end < lstrcd) {
			
			f = ((CellSpan) cells.get(++k));
				
		}

		if (siru == k) {

			f = ((CellSpan) cells.get(k));

			f.end = f.end - lstrcd + rowIndex;

		} else {

			
			f = ((CellSpan) cells.get(siru));
			f.end = rowIndex;
			
			for (int i = siru + 1; i < k; ++i) {
				f = ((CellSpan) cells.get(i));
				f.start = rowIndex;
				f.end = rowIndex;
			}

			f = ((CellSpan) cells.get(k));
			f.start = rowIndex;
			f.end = f.end - lstrcd + rowIndex;

		}

		for (int i = k + 1; i < noofrows; ++i) {
			f = ((CellSpan) cells.get(i));
			f.start = f.start - dim;
			f.end = f.end - dim;
		}
	}
}
