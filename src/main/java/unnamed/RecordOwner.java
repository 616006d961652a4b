package unnamed;

/**
 * The owner of a tagged record.
 */
public interface RecordOwner {
}
