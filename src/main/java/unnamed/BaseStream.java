package unnamed;

/**
 * A stream of tokens.
 */
public abstract class BaseStream {

	public abstract boolean isValid();

	/**
	 * The token the stream is at now.
	 */
	public abstract Token getCursor();
}
