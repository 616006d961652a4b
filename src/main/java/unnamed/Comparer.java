package unnamed;

/** Orders two objects for Sorter. */
public interface Comparer {
    /**
     * The result alone decides which of a and b Sorter puts first.
     */
    int compare(Object a, Object b);
}
