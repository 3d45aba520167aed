/*
 * Fans every VersionListener event out to each registered listener in the order they were added,
 * passing the same argument unchanged. The broadcaster is itself a VersionListener, so it can be
 * registered wherever a single listener is expected.
 */
package nx.sync.internal.syncworker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.VersionListener;

/**
 * Broadcasts events to multiple receivers.
 */
public class ListenerBroadcaster implements VersionListener {

    /**
     * Duplicates are allowed, so a listener added twice receives each event twice.
     */
    private final List listeners = new LinkedList();

    public void addListener(VersionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onVersionChanged(ChainedVersionData version) {
        // Iterates the live list: a listener added during delivery makes the iterator throw
        // ConcurrentModificationException on its next step, and an exception from one listener
        // stops delivery to those after it.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            VersionListener listener = (VersionListener) iterator.next();
            listener.onVersionChanged(version);
        }
    }

    @Override
    public void onNodeAdded(Reference reference) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            VersionListener listener = (VersionListener) iterator.next();
            listener.onNodeAdded(reference);
        }
    }

    @Override
    public void onNodeChanged(Reference reference) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            VersionListener listener = (VersionListener) iterator.next();
            listener.onNodeChanged(reference);
        }
    }

    @Override
    public void onNodeRemoved(Reference reference) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            VersionListener listener = (VersionListener) iterator.next();
            listener.onNodeRemoved(reference);
        }
    }

    /**
     * The same list instance is handed to every listener, so all receivers see one shared list.
     */
    @Override
    public void onNodesAdded(List definedNodes) {
        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            VersionListener listener = (VersionListener) iterator.next();
            listener.onNodesAdded(definedNodes);
        }
    }
}
