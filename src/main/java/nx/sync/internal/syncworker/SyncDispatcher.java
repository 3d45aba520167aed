package nx.sync.internal.syncworker;

import nx.core.domain.Valued;
import nx.core.nodes.v01.Reference;
import app.sync.connections.VersionedConnection;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.grammars.WhenSynchronized;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nx.versions.nodes.ChainedVersion;
import nxwb.versions.VersionStore;

public class SyncDispatcher {

    private final SyncWorker worker;

    public SyncWorker getWorker() {
        return worker;
    }

    /**
     * Requests a node's most recent version. The callback is executed once the synchronization has completed.
     *
     * @param node     - The node to synchronize with.
     * @param callback - The callback executed once the synchronization has completed. Use to proceed the workflow.
     */
    public void synchronizeNode(Reference node, WhenSynchronized callback) {
        // The worker runs operations as soon as the request is queued, so the callback may run
        // before this method returns.
        dispatchSynchronize(node, callback);
    }

    private final void dispatchSynchronize(Reference target, WhenSynchronized callback) {
        getWorker().submitPullRequest(new SynchronizeNodeRequest(target, callback));
    }


    /**
     * Only ChainedVersion values are scheduled; any other value, including null, throws before
     * anything is queued.
     */
    public void synchronizeVersion(Valued version, SynchronizationCallback callback) {
        if (version instanceof ChainedVersion) {
            getWorker().scheduleCommit(version, callback);
        } else {
            throw new IllegalArgumentException("Can process only ChainedVersions and not [" + (version == null ? null : version.getClass()) + "].");
        }
    }

    /**
     * Each dispatcher creates and owns its own worker, with its own queues.
     */
    public SyncDispatcher(VersionedConnection versionedConnection, VersionStore store) {
        worker = new SyncWorker(store, versionedConnection);
    }
}
