/*
 * A send put off by sendWhenReady: when run, it calls sendWhenReady again with the same items and
 * callback, which reschedules it if writes still block.
 */
package nx.remote.internal.wrapper;

import java.util.List;

import app.session.events.SimpleEventListener;

class SendRunnable implements Runnable {
	final List<CacheItem> messages;
	final SimpleEventListener callback;
	final WrappedConnection connection;

	SendRunnable(WrappedConnection connection, List<CacheItem> messages,
			SimpleEventListener callback) {
		this.connection = connection;
		this.messages = messages;
		this.callback = callback;
	}

	@Override
	public void run() {
		this.connection.sendWhenReady(this.messages, this.callback);
	}
}
