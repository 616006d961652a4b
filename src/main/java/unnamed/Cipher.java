package unnamed;

/**
 * An encrypted record stream.
 */
public class Cipher {
}
