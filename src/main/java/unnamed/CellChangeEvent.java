package unnamed;

/**
 * A cell's value changed.
 */
public final class CellChangeEvent extends UpdateEvent {
    /**
     * The cell passed to the constructor.
     */
    public SheetCell cell;

    public CellChangeEvent(SheetCell cell) {
        this.cell = cell;
    }
}
