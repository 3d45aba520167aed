/*
 * Decides what a flush still has to do: with nothing left unsent it fires the queued callbacks and
 * tells listeners, otherwise it sends the remaining writes and reads, whose failures reach this
 * controller's callback.
 */
package nx.remote.internal.wrapper;

import app.session.events.SimpleEventListener;

public class FlushController {
	final WrappedConnection connection;
	final SimpleEventListener callback;

	public void flush() {
		assert (!this.connection.hasPendingActions());
		if (!this.connection.hasUnsentMessages()) {
			this.connection.triggerCallbacks();
			return;
		}
		if (this.connection.hasUnsentMessages()) {
			if (this.connection.hasPendingWrites())
				this.connection.flushWrites(new WriteDrainCallback(
						this));
			if (this.connection.hasPendingReads())
				this.connection.flushReads(new ReadDrainCallback(this));
		}
	}

	public FlushController(WrappedConnection connection, SimpleEventListener callback) {
		this.connection = connection;
		this.callback = callback;
	}
}
