/*
 * A record that writes the single byte 7 at the given position and reports a size of 1. The
 * constructor taking data and a position reads nothing.
 */
package unnamed;

public final class Sentinel
  extends BaseRecord
{

  // ====================================================== 
  // CONSTRUCTOR
  // ======================================================   

  /**
   *  Default Constructor
   */
  public Sentinel()
  {
    super();
  }

  public Sentinel(final byte[] data,final int position)
  {

	}
  
  // ====================================================== 
  // METHODS
  // ======================================================

  /**
   * Writes the sentinel byte at the given position.
   */
  public final void writeBody(final byte[] data,final int position)
  {
	// The caller must make sure position is inside data.
	data[position+0] = 7;
  }

	/**
	 * This matches the single byte that writeBody stores.
	 */
	public final int getSize() {
		return 1;
	}
}
