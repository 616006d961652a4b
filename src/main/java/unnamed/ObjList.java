package unnamed;

/**
 * This interface emulates java.util.List.
 */
public interface ObjList
{
  public int size();

  public Object[] toArray();
}
