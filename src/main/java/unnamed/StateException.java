package unnamed;

/** Thrown when a ScriptState cannot be copied. */
public final class StateException extends AppException {
}
