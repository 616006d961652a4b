package unnamed;

/**
 * A sheet record to be written.
 */
public class SheetRecord {
}
