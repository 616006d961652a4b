package unnamed;

/**
 * A BIFF8 record was read as another kind of record.
 */
public class InvalidRecordException extends RuntimeException {
    public InvalidRecordException(String message) {
        super(message);
    }
}
