package unnamed;

/**
 * Marks a screen that scrolls its content.
 */
public interface ScrollListener {
}
