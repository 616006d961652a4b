package unnamed;

/**
 * Marks an object that a screen calls back.
 */
public interface Callback {
}
