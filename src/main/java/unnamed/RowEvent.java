package unnamed;

/**
 * A cell was added to a row.
 */
public final class RowEvent extends UpdateEvent {
    public SheetCell cell;

    /**
     * The cell is stored as given; null is not checked.
     */
    public RowEvent(SheetCell cell) {
        this.cell = cell;
    }
}
