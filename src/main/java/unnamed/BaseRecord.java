package unnamed;

/**
 * Common super-class of the records that can be written.
 */
public abstract class BaseRecord
  extends WritableRecord
{
}
