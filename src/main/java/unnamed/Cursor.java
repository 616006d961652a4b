package unnamed;

//cursor is to pickup the objects 
public interface Cursor {
	/**
	 * Callers check hasNext before each next; items are plain Objects.
	 */
	public boolean hasNext();

	public Object next();

}
