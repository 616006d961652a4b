package unnamed;

/** Sorts a list in place. */
public final class Sorter {
    /** Orders the index by the comparer, then puts the list in that order. */
    public static void sort(int[] index, ObjectList list, Comparer comparer) {
        for (int i = 1; i < index.length; i++) {
            int k = index[i];
            int j = i - 1;
            while (j >= 0 && comparer.compare(list.get(index[j]), list.get(k)) > 0) {
                index[j + 1] = index[j];
                j--;
            }
            index[j + 1] = k;
        }
        Object[] sorted = new Object[index.length];
        for (int i = 0; i < index.length; i++) {
            sorted[i] = list.get(index[i]);
        }
        for (int i = 0; i < index.length; i++) {
            list.set(i, sorted[i]);
        }
    }
}
