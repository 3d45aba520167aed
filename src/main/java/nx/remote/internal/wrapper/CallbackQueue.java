/*
 * Holds flush listeners until they are all told of success together.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.session.events.SimpleEventListener;
import nxwb.util.ListUtil;

public class CallbackQueue {
	List<SimpleEventListener> callbacks = new LinkedList<SimpleEventListener>();

	public void addCallback(SimpleEventListener callback) {
		this.callbacks.add(callback);
	}

	public void runCallbacks() {
		// Copying and clearing before any callback runs means a callback that adds another lands
		// in the next round, not in this loop.
		ArrayList<SimpleEventListener> stable = new ArrayList(this.callbacks);
		this.callbacks.clear();
		for (SimpleEventListener callback : (List<SimpleEventListener>) ListUtil.copyOf(stable))
			callback.onSuccess();
	}
}
