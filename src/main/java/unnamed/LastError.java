package unnamed;

/**
 * The message of the last load error ("" if none).
 */
public final class LastError {
    public static String message = "";
}
