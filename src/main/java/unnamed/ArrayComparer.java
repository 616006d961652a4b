/*
 * Compares byte or char arrays element by element, returning true only when both have the same
 * length and equal values at every index.
 */
package unnamed;

/**
 * Element-by-element comparison of arrays (CLDC has no java.util.Arrays).
 */
public final class ArrayComparer {

    /**
     * A null argument throws NullPointerException at the length check.
     */
    public static final boolean equalArrays(byte[] a, byte[] b) {
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++)
            if (a[i] != b[i])
                return false;
        return true;
    }

    public static final boolean equalArrays(char[] a, char[] b) {
        if (a.length != b.length)
            return false;
        for (int i = 0; i < a.length; i++)
            if (a[i] != b[i])
                return false;
        return true;
    }
}
