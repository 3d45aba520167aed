/*
 * Tracks batches that were sent but not yet answered, plus Runnables waiting for a batch to
 * finish. Removing any batch runs and discards every waiting Runnable, whichever batch it was
 * scheduled behind.
 */
package nx.remote.internal.wrapper;

import java.util.LinkedList;
import java.util.List;

import nx.core.Addressable;
import remote.actions.RemoteAction;

public class PendingActions {
	private final List<RemoteAction> pendingMessages = new LinkedList();
	private final List<Runnable> scheduledRunnables = new LinkedList();

	public final int pendingCount() {
		return this.pendingMessages.size();
	}

	public void schedule(Runnable action) {
		// Only removePending runs scheduled Runnables, so one scheduled with nothing pending would
		// never run.
		assert (this.pendingMessages.size() > 0) : "Only schedule when messages pending.";
		this.scheduledRunnables.add(action);
	}

	public void addPending(RemoteAction action) {
		synchronized (this) {
			assert (action != null);
			this.pendingMessages.add(action);
		}
	}

	public List getMessagesFor(Addressable nodeAddress) {
		List result = new LinkedList();
		for (RemoteAction action : this.pendingMessages) {
			result.addAll(action.getMessagesFor(nodeAddress));
		}
		return result;
	}

	private int indexOf(RemoteAction a) {
		synchronized (this) {
			int index = 0;
			for (RemoteAction obj : this.pendingMessages) {
				// Identity comparison: a batch is found only as the same RemoteAction object, not
				// an equal copy.
				if (obj == a)
					break;
				index++;
			}
			// When nothing matches, index ends equal to the size and -1 is returned.
			if (index < this.pendingMessages.size())
				return index;
			return -1;
		}
	}

	public void removePending(RemoteAction action) {
		synchronized (this) {
			int index = indexOf(action);
			assert (index >= 0) : ("The pending action [" + action + "] could not be found in the pending message list.\n  Messages: " + action.messages);
			this.pendingMessages.remove(index);
			// a runnable may send and be answered at once, i.e. come back here
			List<Runnable> scheduled = new LinkedList<Runnable>(this.scheduledRunnables);
			// Runnables scheduled while this loop runs go into the cleared list and wait for the
			// next removal.
			this.scheduledRunnables.clear();
			for (Runnable runnable : scheduled) {
				runnable.run();
			}
		}
	}
}
