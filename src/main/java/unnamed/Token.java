package unnamed;

/**
 * A position in a stream.
 */
public class Token {
}
