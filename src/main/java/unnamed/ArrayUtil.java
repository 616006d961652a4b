/*
 * Copies a generic Object array into a new array of one concrete element type, keeping length and
 * order, with one method per element type. Every element is cast, so an element of any other type
 * throws ClassCastException, while null elements pass through unchanged.
 */
package unnamed;

public final class ArrayUtil {
    public final static Line[] toLineArray(Object[] array) {
        Line[] result = new Line[array.length];

        for (int i = 0; i < array.length; i++) {
            // An empty input array yields an empty typed array.
            result[i] = (Line) array[i];
        }

        return result;
    }

    public final static SheetRecord[] toSheetRecordArray(Object[] array) {
        SheetRecord[] result = new SheetRecord[array.length];

        for (int i = 0; i < array.length; i++) {
            result[i] = (SheetRecord) array[i];
        }

        return result;
    }

    public final static RecordSource[] toRecordSourceArray(Object[] array) {
        RecordSource[] result = new RecordSource[array.length];

        for (int i = 0; i < array.length; i++) {
            result[i] = (RecordSource) array[i];
        }

        return result;
    }

    public final static TextBuffer[] toTextBufferArray(Object[] array) {
        TextBuffer[] result = new TextBuffer[array.length];

        for (int i = 0; i < array.length; i++) {
            result[i] = (TextBuffer) array[i];
        }

        return result;
    }
}
