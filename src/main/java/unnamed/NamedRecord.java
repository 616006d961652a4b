/*
 * Exception type that carries an optional message, passed on to AppException.
 */
package unnamed;

public final class NamedRecord extends AppException {

    public NamedRecord() {
    }

    public NamedRecord(String message) {
	super(message);
    }
}
