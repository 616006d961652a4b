package unnamed;

/**
 * 
 * This record holds the FNGROUPCOUNT count.
 *
 */
public final class FnGroupCount
  extends BiffRecord
{

  // FIELDS
  public short count;
  
  // ====================================================== 
  // CONSTRUCTOR
  // ======================================================   

  /**
   *  Default Constructor
   */
  public FnGroupCount()
  {

  }

  // ====================================================== 
  // METHODS
  // ======================================================
  
  /**
   * Provides the SERIAL ID
   * @return SERIAL ID
   */
  public final short getSid()
  {
  	// Record identifier that checkRecordId compares against.
  	return 0x9c;
  }
  
  /**
   * Verifies the correct SERIAL ID
   */
  public final void checkRecordId(short sid)
  {
    // Rejects a record of another type before its body is read.
    if(sid!=getSid())
      throw new InvalidRecordException("NOT A FNGROUPCOUNT RECORD");  	
  }
  
  /**
   * Reads the data from the byte 
   * array <code>data</code> and fills
   * all the fields of this Object
   */
  public final void readBody(final byte[] data,final short size,int offset)
  {
    // Only the first two bytes of the body are read; size is not used.
    this.count = ByteUtil.getShort(data,offset+0);
  }

  /**
   * Readable Format for logging
   */
  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[FNGROUPCOUNT]\n");
    buffer.append("    .count            = ").append(count).append("\n");
    buffer.append("[/FNGROUPCOUNT]\n");
    return buffer.toString();
  }

}
