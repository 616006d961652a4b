package unnamed;

/**
 * An iterator that can replace the last returned element.
 */
public interface MutableIterator extends Cursor
{
  public void set(Object element);
}
