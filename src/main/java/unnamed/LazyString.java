package unnamed;

import com.synevio.msviewer.MSViewerMIDlet;

public final class LazyString {
    public String contents;
    public int identifier;

    public String data;

    public LazyString(String contents, int identifier) {
	this.contents = contents;
	this.identifier = identifier;
	this.data = null;
    }

    public final String getText() {
	if (this.data == null) {
		this.data = MSViewerMIDlet.getString(contents);
	}
	return this.data;
    }
}
