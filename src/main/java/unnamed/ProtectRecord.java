package unnamed;

/**
 * This record specifies whether the content
 * is protected.
 */
public final class ProtectRecord
  extends BiffRecord
{

  // FIELDS
  private short protectFlag;
  
  // ====================================================== 
  // CONSTRUCTOR
  // ======================================================   

  /**
   *  Default Constructor
   */
  public ProtectRecord()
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
  	return 0x12;
  }
  
  /**
   * Verifies the correct SERIAL ID
   */
  public final void checkRecordId(short sid)
  {
    // Rejects a record of another type before its body is read.
    if(sid!=getSid())
      throw new InvalidRecordException("NOT A PROTECT RECORD");  	
  }
  
  
  /**
   * Reads the data from the byte 
   * array <code>data</code> and fills
   * all the fields of this Object
   */
  public final void readBody(final byte[] data,final short size,int offset)
  {
    // Only the first two bytes of the body are read; size is not used.
    this.protectFlag = ByteUtil.getShort(data,offset+0);
  }
  
  /**
   * Whether this file is protected.
   * 
   * @return is protected
   */
  public final boolean isProtected() {
    // Only a flag of exactly 1 counts as protected. 0 and any other value give false.
    return protectFlag == 1;
  }
  
  /**
   * Readable Format for logging
   */
  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[PROTECT]\n");
    // Prints the derived boolean, not the raw flag, so a flag other than 0 or 1 shows as false.
    buffer.append("    .protect         = ").append(isProtected()).append("\n");
    buffer.append("[/PROTECT]\n");
    return buffer.toString();
  }
}
