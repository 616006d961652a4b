package unnamed;

/**
 * A border (BRC80): line width, type (0 or 0xFF: none) and colour index (ico).
 */
public final class ArrayRef {
    public int lineWidth;
    public int type;
    public int color;

    public ArrayRef(byte[] data, int offset) {
        lineWidth = data[offset] & 0xFF;
        type = data[offset + 1] & 0xFF;
        color = data[offset + 2] & 0xFF;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }
}
