/*
 * A growable array list: elements sit in data[0..size), and add shifts the tail right to insert,
 * doubling the array when it is full.
 */
package unnamed;

/**
 * This class emulates java.util.ArrayList.
 */
public class ObjectList extends AbstractObjList
{
  private Object[] data = new Object[16];

  /** The number of elements, kept in step with size(). */
  public int size;

  public int size()
  {
    return size;
  }

  public Object get(int index)
  {
    if (index >= size)
    {
      throw new IndexOutOfBoundsException ("Index: "+index);
    }
    return data[index];
  }

  public Object set(int index, Object element)
  {
    Object old = get (index);
    data[index] = element;
    return old;
  }

  public void add(int index, Object element)
  {
    if (size == data.length)
    {
      Object[] grown = new Object[size * 2];
      System.arraycopy (data, 0, grown, 0, size);
      data = grown;
    }
    // Moves data[index..size) up one slot to open a gap; for example, inserting x at 1 in [a,b,c]
    // gives [a,x,b,c].
    System.arraycopy (data, index, data, index + 1, size - index);
    data[index] = element;
    size++;
    // Bumps the base class's count of structural changes; set leaves it alone.
    modCount++;
  }

  public Object[] toArray()
  {
    Object[] result = new Object[size];
    System.arraycopy (data, 0, result, 0, size);
    return result;
  }
}
