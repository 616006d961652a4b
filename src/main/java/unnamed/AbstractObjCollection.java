package unnamed;

/**
 * This class emulates java.util.AbstractCollection.
 */
public abstract class AbstractObjCollection
{
}
