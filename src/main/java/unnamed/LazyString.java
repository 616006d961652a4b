/*
 * Holds a key and fetches its text from MSViewerMIDlet.getString on the first getText call, then
 * keeps that text for later calls.
 */
package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

public final class LazyString {
    public String key;
    public int identifier;

    public String text;

    public LazyString(String key, int identifier) {
	this.key = key;
	this.identifier = identifier;
	this.text = null;
    }

    public final String getText() {
	if (this.text == null) {
		this.text = MSViewerMIDlet.getString(key);
	}
	return this.text;
    }
}
