package unnamed;

/**
 * Super-class of the records that can be written.
 */
public abstract class WritableRecord {
}
