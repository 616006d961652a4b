package unnamed;

/**
 * Thrown when a document cannot be handled at all; the application then closes.
 */
public class DocumentException extends AppException {
    public DocumentException() {
    }

    public DocumentException(String message) {
        super(message);
    }
}
