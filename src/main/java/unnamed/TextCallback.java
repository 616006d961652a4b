/*
 * Callback extension with one method that delivers a String to the implementer.
 */
package unnamed;

public interface TextCallback extends Callback {
   void onText(final String text);
}
