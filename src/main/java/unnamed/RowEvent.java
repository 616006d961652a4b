package unnamed;

/**
 * A cell was added to a row.
 */
public final class RowEvent extends UpdateEvent {
    public lh cell;

    public RowEvent(lh cell) {
        this.cell = cell;
    }
}
