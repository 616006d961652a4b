/*
 * Stream base that forwards isValid and getCursor to the stream given at construction.
 */
package unnamed;

public abstract class DelegatingStream extends BaseStream {
	private BaseStream delegate;

	public DelegatingStream(BaseStream delegate) {
		this.delegate = delegate;
	}

	public final boolean isValid() {
		return this.delegate.isValid();
	}

	public final Token getCursor() {
		return this.delegate.getCursor();
	}
}
