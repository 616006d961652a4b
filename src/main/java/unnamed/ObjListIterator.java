package unnamed;

/**
 * This class simulates java.util.Iterator.
 */
public class ObjListIterator implements Cursor
{

  /** This ObjList's cursor's position, for iterating usage*/
  public int cursor = 0;

  /** This ObjList's last returned index */
  public int lastRet = -1;

  /** 
   * ConcurrentModificationException modCount counter.
   * It must be same as this ObjList's modCount counter.
   */
  public int expectedModCount = 0;

  /**
   * This ObjList, for which this iterator is created.
   */
  private final AbstractObjList list;

  ObjListIterator(AbstractObjList list)
  {
    super ();
    this.list = list;
    this.cursor = 0;
    this.lastRet = -1;
    // Snapshot of the list's modCount; checkForComodification compares against it.
    this.expectedModCount = this.list.modCount;
  }

  public final boolean hasNext()
  {
    // Compares with size() on every call, so elements added during iteration are included.
    return (cursor != list.size() );
  }

  /**
   * Returns the next Obj and moves the cursor to the next Obj.
   * 
   * @return Obj
   */
  public final Object next()
  {
    checkForComodification ();
    try
    {
      Object result = list.get (cursor);
      // lastRet keeps the index just returned; ListItr.set writes to it.
      lastRet = cursor++;
      return result;
    }
    catch(IndexOutOfBoundsException e)
    {
      // Rechecks before throwing, so a concurrent change is reported ahead of NoSuchItemException.
      checkForComodification ();
      throw new NoSuchItemException ();
    }
  }

  /**
   * Prints a stack trace if the list was modified since this
   * iterator last synchronized its modification counter.
   */
  public final void checkForComodification()
  {
    if (list.modCount != expectedModCount)
    {
    	new Exception ("ConcurrentModificationException").printStackTrace ();
    }
  }

}
