package unnamed;

/**
 * Thrown by an iterator that has no more elements.
 */
public class NoSuchItemException extends RuntimeException
{
}
