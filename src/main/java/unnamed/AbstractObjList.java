package unnamed;

/** 
 * This class emulates java.util.AbstractList.
 * By extending this class, the derivative is
 * guaranteed most of the methods from the corresponding 
 *   AbstractList java class.
 */
public abstract class AbstractObjList extends AbstractObjCollection implements ObjList
{
  // Fields
  /**
   * Counter of structural modifications, checked by the iterators.
   */
  public transient int modCount = 0;

  /**
   * <p>
   *  method: add
   * </p>
   * <p>
   *  purpose: It simply allows you to add (append actually) an element to 
   *  the existing list.
   * </p>
   * @param element
   * @return always true
   */
  public boolean add(Object element)
  {
    // Appends by delegating to add(int, Object) at index size(). In this class that overload only
    // prints a stack trace, so a subclass must override it for add to store anything.
    add(size(), element);
    return true;
  }

  /**
   * Returns the element at the given index.
   * 
   * @param index
   * @return the element
   */
  public abstract Object get(int index);

  /**
   * Not supported: prints a stack trace and returns a new Object.
   * 
   * @param index
   * @param element
   * @return a new Object
   */
  public Object set (int index, Object element)
  {
    new Exception ("in AbstractList.set(..): UnsupportedOperationException").printStackTrace ();
    return new Object (); /* means... I return something */
  }
	
  /**
   * Not supported: prints a stack trace.
   * 
   * @param index
   * @param element
   */
  public void add (int index, Object element)
  {
    new Exception ("in AbstractList.add(..): UnsupportedOperationException").printStackTrace ();
  }

  /**
   * <p>
   *  method: Iterator
   * </p>
   * <p>
   *  purpose: It provides you with an iterator over your list.
   * </p>
   * @return an ObjListIterator
   */
  public final Cursor iterator()
  {
    // Starts at index 0 and returns a plain ObjListIterator, which has no set; use listIterator()
    // to replace elements.
    return new ObjListIterator (this);
  }


  /**
   *  Iterator over this AbstractObjList that can also replace
   *  the last returned element.
   */
  private final class ListItr extends ObjListIterator implements MutableIterator
  {
    private final AbstractObjList list;

    public ListItr(int index)
    {
      super(AbstractObjList.this);
      list = AbstractObjList.this;

      // The index was range-checked by listIterator(int), so the first next() returns the element
      // at this index.
      cursor = index;
    }



    /**
     * This method will change the value of the last returned element.
     * 
     * @param element
     */
    public final void set(Object element)
    {
      if (lastRet == -1)
      {
        throw new IllegalStateException ();
      }
      checkForComodification ();

      try
      {
        list.set (lastRet, element);
        // Resyncs with the list after a successful set, so this iterator's own change is not
        // reported as a concurrent modification.
        this.expectedModCount = list.modCount;
      }
      catch(IndexOutOfBoundsException e)
      {
    	  new Exception ("ConcurrentModificationException").printStackTrace ();
      }
    }

  }

  /**
   * Returns a list iterator starting at the beginning of this list.
   * 
   * @return a ListItr object
   */
  public final ListItr listIterator()
  {
    return listIterator (0);
  }

  /**
   * Returns a list iterator starting at the given position.
   * 
   * @param index
   * @return a ListItr object
   */
  public final ListItr listIterator(int index)
  {
    // index == size() is allowed: the iterator starts past the last element and hasNext() is false
    // at once.
    if ((index >= 0) && (index <= size()))
    {
      return new ListItr (index);
    }
    throw new IndexOutOfBoundsException ("Index: "+index);
  }

  /**
   *  method: equals
   * </p>
   * <p>
   *  purpose: Two equal lists have all elements equal in each place of the
   *  list!
   * </p>
   * @param object
   * @return true if this object and the object passed to this method are 
   * 		   equal<br>
   *         false otherwise
   */
  public boolean equals(Object object)
  {
    if(object==this)
      return true;
    
    if(!(object instanceof ObjList))
      return false;

    ListItr e1 = listIterator ();
    // The object passed the ObjList check but must also be an AbstractObjList, or this cast throws
    // ClassCastException.
    ListItr e2 = ((AbstractObjList)object).listIterator();

    while (e1 .hasNext() && e2 .hasNext() )
    {
      Object o1 = e1 .next();
      Object o2 = e2 .next();

      if (o1 ==null ? o2 !=null : !o1.equals (o2))
      {
        return false;
      }
    }

    // Lists of different length are unequal: both iterators must run out together.
    if(!(!e1 .hasNext() && !e2 .hasNext() ))
      return false;
    
    return true;
  }

  /**
   *  Hash code computed over all elements.
   * 
   * @return int (hashCode)
   */
  public int hashCode()
  {
   
    int hashCode = 1;
    Cursor itr = iterator ();

    while(itr .hasNext() )
    
    {
      Object obj = itr .next();
      // Same formula as java.util.List.hashCode. For elements hashing to 2 and 3: 31*(31*1+2)+3 =
      // 1026. Overflow wraps silently.
      hashCode = 31*hashCode + (obj==null ? 0 : obj .hashCode ());
      
    }
    return hashCode;
  }
}
