package unnamed;

/**
 * A cell's value changed.
 */
public final class CellChangeEvent extends UpdateEvent {
    public lh cell;

    public CellChangeEvent(lh cell) {
        this.cell = cell;
    }
}
