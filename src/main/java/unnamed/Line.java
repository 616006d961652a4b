/*
 * Keeps a sheet as raw bytes: readSheets copies a buffer's first length bytes into one Line, and
 * writeSheets writes the Lines' bytes back to back from offset.
 */
package unnamed;

/**
 * The serialized bytes of one sheet.
 */
public class Line implements SheetItem {
    public byte[] data;

    public static Line[] readSheets(byte[] data, int length) {
        Line line = new Line();
        line.data = new byte[length];
        System.arraycopy(data, 0, line.data, 0, length);
        return new Line[] { line };
    }

    public static void writeSheets(SheetItem[] sheets, byte[] dest, int offset) {
        for (int i = 0; i < sheets.length; i++) {
            byte[] d = ((Line) sheets[i]).data;
            System.arraycopy(d, 0, dest, offset, d.length);
            offset += d.length;
        }
    }
}
