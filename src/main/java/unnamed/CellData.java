package unnamed;

/**
 * A cell held by a sheet model.
 */
public interface CellData extends Cell {
}
