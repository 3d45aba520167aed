/*
 * Completion handler for one sent batch in a WrappedConnection; success and failure both remove
 * the batch from the pending list first.
 */
package nx.remote.internal.wrapper;

import remote.actions.RemoteAction;
import app.session.events.SimpleEventListener;

public class FlushCallback implements SimpleEventListener {
	final WrappedConnection connection;
	private final RemoteAction batch;
	private final SimpleEventListener callback;

	@Override
	public void onSuccess() {
		// Removal runs any sends scheduled behind this batch; if one of them is now in flight,
		// flushAll is skipped and waits for that batch's own completion.
		this.connection.pendingActions.removePending(this.batch);

		this.connection.flusher.enqueue(new FlushController(
				this.connection, this.callback));

		if (!this.connection.hasPendingActions())
			this.connection.flusher.flushAll();
	}

	@Override
	public void onFailure(Throwable t) {
		// Removing the callback keeps it from being fired as a success by a later
		// triggerCallbacks.
		this.connection.pendingActions.removePending(this.batch);
		// a failed flush is not reported again as done by the next one
		this.connection.callbackQueue.callbacks.remove(this.callback);

		this.callback.onFailure(t);
		this.connection.notifyListeners(t);
	}

	public FlushCallback(WrappedConnection connection, RemoteAction action,
			SimpleEventListener callback) {
		this.batch = action;
		this.connection = connection;
		this.callback = callback;
	}
}
