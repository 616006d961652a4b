package unnamed;

/**
 * The shared string table of a workbook being written.
 */
public class StringTable {
}
