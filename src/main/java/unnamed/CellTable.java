/*
 * Collects cell spans into one list, which is either empty or filled from a block table whose
 * entries name 512-byte pages of the document bytes. Spans are appended page by page, in the order
 * CellBlock returns them. removeRange then cuts a range out of these spans in place.
 */
package unnamed;

public final class CellTable {
	public ObjectList cells;

	public CellTable() { this.cells = new ObjectList();}

	public CellTable(byte[] wordDocument, byte[] tableStream, int off, int size, int entrySize) {
		this.cells = new ObjectList();
		BlkTable bt = new BlkTable(tableStream, off, size, 4);
		int blocks = bt.count;

		for (int i = 0; i < blocks; ++i) {
			

			int page = ByteUtil.toInt(bt.entry(i).value());

			// Each entry value is a page number, so page 3 starts at byte 1536.
			int pageOffset = 512 * page;

			CellBlock cb = new CellBlock(wordDocument, pageOffset, entrySize);
			
			int runs = cb.count;

			for (int j = 0; j < runs; ++j) {

				CellSpan f = cb.get(j);
				cells.add(f);
			}
		}

	}
	
	// Removes the range [start, start + length) from the spans,
	// starting with the span at index first.
	public final void removeRange(int first, int start, int length) {
		int count = cells.size;

		int end = start + length;
		
		int k = first;
		
		CellSpan f;
		
		f = ((CellSpan) cells.get(k));
		
		// Scans forward to the span k where the removed range ends. Spans strictly between first
		// and k collapse to empty at start, and later spans shift down by length. For example,
		// spans [0,10),[10,20),[20,30) with first 0, start 5 and length 10 become
		// [0,5),[5,10),[10,20).
		while (f.end < end) {
			
			f = ((CellSpan) cells.get(++k));
				
		}

		if (first == k) {

			f = ((CellSpan) cells.get(k));

			f.end = f.end - end + start;

		} else {

			
			f = ((CellSpan) cells.get(first));
			f.end = start;
			
			for (int i = first + 1; i < k; ++i) {
				f = ((CellSpan) cells.get(i));
				f.start = start;
				f.end = start;
			}

			f = ((CellSpan) cells.get(k));
			f.start = start;
			f.end = f.end - end + start;

		}

		for (int i = k + 1; i < count; ++i) {
			f = ((CellSpan) cells.get(i));
			f.start = f.start - length;
			f.end = f.end - length;
		}
	}
}
