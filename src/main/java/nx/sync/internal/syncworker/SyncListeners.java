package nx.sync.internal.syncworker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nxwb.sync.WorkItem;

public class SyncListeners {

    private final ListenerBroadcaster broadcaster = new ListenerBroadcaster();

    private final List callbacks = new LinkedList();

    public void addCallback(WorkItem workItem) {
        callbacks.add(workItem);
    }

    public void notifyCallbacks() {
        for (Iterator iterator = callbacks.iterator(); iterator.hasNext(); ) {
            WorkItem next = (WorkItem) iterator.next();
            next.onReady();
        }
    }

    public ListenerBroadcaster getBroadcaster() {
        return broadcaster;
    }
}
