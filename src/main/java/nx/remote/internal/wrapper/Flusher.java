package nx.remote.internal.wrapper;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the flushes that wait until no batch of the connection is pending.
 */
class Flusher {
	final WrappedConnection connection;
	private final List<FlushController> controllers = new LinkedList<FlushController>();

	Flusher(WrappedConnection connection) {
		this.connection = connection;
	}

	void enqueue(FlushController controller) {
		// Kept in arrival order; flushAll takes from the head, so flushes run first in, first out.
		this.controllers.add(controller);
	}

	// Stops while a batch sent by a flush is pending; its answer flushes the rest.
	void flushAll() {
		while (!this.controllers.isEmpty() && !this.connection.hasPendingActions())
			this.controllers.remove(0).flush();
	}
}
