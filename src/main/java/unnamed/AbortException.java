package unnamed;

/**
 * Thrown by a loader when the user aborts loading.
 */
public class AbortException extends AppException {
    public AbortException() {
    }

    public AbortException(String message) {
        super(message);
    }
}
