package unnamed;

/**
 * A rectangle of the screen: a scroll bar's area or its grip.
 */
public final class ScrollArea {
    public int x, y, width, height;

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "[" + x + "," + y + " " + width + "x" + height + "]";
    }
}
