/*
 * Marks Interactive types as renderable; it adds no members of its own.
 */
package unnamed;

public interface Renderable extends Interactive {
}
