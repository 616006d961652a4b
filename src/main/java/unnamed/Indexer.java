package unnamed;

/** Makes the index that Sorter orders. */
public final class Indexer {
    /** @return 0 .. size-1 */
    public static int[] createIndex(ObjectList list) {
        int[] index = new int[list.size];
        for (int i = 0; i < index.length; i++) {
            index[i] = i;
        }
        return index;
    }
}
