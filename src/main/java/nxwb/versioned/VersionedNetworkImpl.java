/*
 * VersionedNetwork over a VersionStore that applies statements locally and pushes the resulting
 * versions through a SyncDispatcher built from the same store and connection. handle applies a
 * statement and, when the store returns a Valued version, commits it in a task that runs at once
 * or through the TaskSink. executeStatement commits with the caller's own callback. Version reads
 * and writes go straight to the store, and getQueue exposes the dispatcher's worker as a
 * WorkQueue.
 */
package nxwb.versioned;

import java.util.List;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.domain.Valued;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import app.sync.connections.VersionedConnection;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.grammars.WhenSynchronized;
import nx.sync.internal.syncworker.SyncDispatcher;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.VersionedNetwork;
import nxwb.sync.WorkQueue;
import nxwb.tasks.Task;
import nxwb.tasks.TaskSink;
import nxwb.versions.VersionStore;

/**
 * A @{VersionedNetwork} based on the @{VersionStore} interface.
 */
public class VersionedNetworkImpl implements VersionedNetwork {

    private final VersionStore versioned;
    /**
     * Package-visible so WorkQueueAdapter can reach the dispatcher's worker.
     */
    final SyncDispatcher dispatcher;
    /**
     * Null when built with the two-argument constructor, which makes handle commit immediately.
     */
    private final TaskSink syncer;

    @Override
    public void executeStatement(AbstractNetworkStatement statement, SynchronizationCallback callback) {
        // Unlike handle, this casts the store's result to Valued without a check, so any other
        // non-null result throws ClassCastException.
        dispatcher.synchronizeVersion((Valued) this.versioned.handle(statement), callback);
    }

    /** Commits in the background: on the task sink if there is one, else at once. */
    @Override
    public Object handle(final AbstractNetworkStatement statement) {
        // The store is updated before any commit, so the returned result does not wait on the
        // remote.
        final Object result = this.versioned.handle(statement);
        // Results that are not Valued, including null, are returned without a commit.
        if (result instanceof Valued) {
            Task commit = new Task() {
                public void execute() {
                    dispatcher.synchronizeVersion((Valued) result, new CommitFailureHandler(VersionedNetworkImpl.this, statement));
                }
            };
            if (syncer == null) {
                commit.execute();
            } else {
                syncer.add(commit);
                syncer.flush();
            }
        }
        return result;
    }

    public VersionedNetworkImpl(VersionStore versioned, VersionedConnection remote) {
        this(versioned, remote, null);
    }

    public VersionedNetworkImpl(VersionStore versioned, VersionedConnection remote, TaskSink syncer) {
        this.versioned = versioned;
        this.dispatcher = new SyncDispatcher(remote, versioned);
        this.syncer = syncer;
    }

    @Override
    public List listVersions(Addressable node, Reference left, Reference right) {
        return versioned.listVersions(node, left, right);
    }

    @Override
    public List listVersionData(Addressable node, ChainedVersionData left, ChainedVersionData right) {
        return versioned.listVersionData(node, left, right);
    }

    @Override
    public ChainedVersionData getVersion(Addressable root) {
        return versioned.getVersion(root);
    }

    @Override
    public void putVersion(Addressable root, ChainedVersion version) {
        this.versioned.putVersion(root, version);
    }

    @Override
    public void synchronize(Reference root, WhenSynchronized callback) {
        // A fresh reference is built from the URI alone, so only the address of the given
        // reference reaches the dispatcher.
        Reference node = GrammarFactory.referenceTo(root.getUri());
        dispatcher.synchronizeNode(node, callback);
    }

    /**
     * A sync queue used to enqueue events that should be synced.
     */
    @Override
    public WorkQueue getQueue() {
        // Each call returns a new adapter, and every adapter acts on the dispatcher's worker.
        return new WorkQueueAdapter(this);
    }

    @Override
    public boolean contains(Addressable root) {
        return versioned.contains(root);
    }

    @Override
    public boolean isVersioned(Valued versionable) {
        return versioned.isVersioned(versionable);
    }

    @Override
    public boolean remove(Valued version) {
        return versioned.remove(version);
    }

    @Override
    public Object apply(Object content) {
        return versioned.apply(content);
    }
}
