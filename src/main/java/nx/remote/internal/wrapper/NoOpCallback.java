/*
 * A listener that ignores both outcomes, used by flushReads when it sends pending writes ahead of
 * the reads.
 */
package nx.remote.internal.wrapper;

import app.session.events.SimpleEventListener;

class NoOpCallback implements SimpleEventListener {
	final WrappedConnection connection;

	NoOpCallback(WrappedConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure(Throwable t) {
	}
}
