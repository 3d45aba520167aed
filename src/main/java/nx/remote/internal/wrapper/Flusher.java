package nx.remote.internal.wrapper;

import java.util.ArrayList;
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
		this.controllers.add(controller);
	}

	void flushAll() {
		List<FlushController> stable = new ArrayList<FlushController>(this.controllers);
		this.controllers.clear();
		for (FlushController controller : stable)
			controller.flush();
	}
}
