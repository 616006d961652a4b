package unnamed;

/**
 * Base of the BIFF8 records about recalculation.
 */
public abstract class BaseIterationRecord extends BiffRecord {
}
