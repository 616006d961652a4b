package unnamed;

/**
 * Common super-class of the records that can be written.
 */
public abstract class BaseRecord
  extends WritableRecord
{
  public int tag;
  public int attr;
  public int value;

  public BaseRecord()
  {
  }

  /**
   * Sets the three public fields directly; the no-arg constructor leaves them all at zero.
   */
  public BaseRecord(int tag, int attr, int value)
  {
    this.tag = tag;
    this.attr = attr;
    this.value = value;
  }
}
