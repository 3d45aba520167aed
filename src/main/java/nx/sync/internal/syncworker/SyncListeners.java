/*
 * Owns the broadcaster, a pull listener built on it, and a list of work items that SyncWorker
 * notifies once its selector finds nothing left to do.
 */
package nx.sync.internal.syncworker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nxwb.sync.WorkItem;

public class SyncListeners {

    private final ListenerBroadcaster broadcaster = new ListenerBroadcaster();

    private final PullListener pullListener = new PullListener(broadcaster);

    private final List callbacks = new LinkedList();

    public void addCallback(WorkItem workItem) {
        callbacks.add(workItem);
    }

    /** Calls every waiting work item once. */
    public void notifyCallbacks() {
        // Copies and clears before calling onReady, so a work item that registers again lands in
        // the next round instead of running twice now or disturbing the iteration.
        List ready = new LinkedList(callbacks);
        callbacks.clear();
        for (Iterator iterator = ready.iterator(); iterator.hasNext(); ) {
            WorkItem next = (WorkItem) iterator.next();
            next.onReady();
        }
    }

    public ListenerBroadcaster getBroadcaster() {
        return broadcaster;
    }

    public PullListener getPullListener() {
        return pullListener;
    }
}
