package unnamed;

/**
 * A part of a workbook being written.
 */
public interface SheetItem {
}
