package unnamed;

/**
 * Something shown that the user can act on.
 */
public interface Interactive {
}
