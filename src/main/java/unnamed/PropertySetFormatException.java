package unnamed;

/**
 * Thrown when a stream is not the expected property set.
 */
public class PropertySetFormatException extends AppException {
    public PropertySetFormatException(String message) {
        super(message);
    }
}
