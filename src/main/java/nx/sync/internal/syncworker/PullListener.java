/*
 * Turns pull events into broadcaster calls: starting, completing and cancelling an operation on a
 * node become node added, changed and removed, an applied version becomes a version change, and
 * modified statements are broadcast as added nodes.
 */
package nx.sync.internal.syncworker;

import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Tells the version listeners what the pull subprocess does.
 */
public class PullListener {

    private final ListenerBroadcaster broadcaster;

    PullListener(ListenerBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    public void operationStarted(Reference reference) {
        broadcaster.onNodeAdded(reference);
    }

    public void operationCompleted(Reference reference) {
        broadcaster.onNodeChanged(reference);
    }

    public void operationCancelled(Reference reference) {
        broadcaster.onNodeRemoved(reference);
    }

    public void versionApplied(ChainedVersionData version) {
        broadcaster.onVersionChanged(version);
    }

    public void statementsModified(List statements) {
        broadcaster.onNodesAdded(statements);
    }
}
