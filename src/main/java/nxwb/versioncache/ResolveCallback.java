package nxwb.versioncache;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import app.sync.connections.ReferenceCallback;
import nx.sync.nodes.v01.VersionedNode;
import nxwb.sync.SyncMarker;

/**
 * Wraps a caller's reference callback for one resolve request and clears the reference's pending
 * mark in the commit sender before forwarding each outcome. VersionSyncer.resolve marks the
 * reference pending before sending, so a resolve expects exactly one outcome to release it.
 */
class ResolveCallback
    implements ReferenceCallback
{
    final VersionSyncer owner;
    final Reference reference;
    private final ReferenceCallback delegate;

    @Override
    public void onStatement(TreeNode<VersionedNode> tree)
    {
        // With assertions on, the returned tree's node must evaluate to the requested reference.
        assert GrammarFactory.evaluateValue(tree.getValue().getNode()).equals(reference);
        releasePending();
        delegate.onStatement(tree);
    }

    private void releasePending()
    {
        // Releasing before forwarding lets the delegate start a new resolve of the same reference.
        owner.worker.getCommitSender().clearPending(reference);
    }

    @Override
    public void onFailure(Throwable e)
    {
        releasePending();
        delegate.onFailure(e);
    }

    @Override
    public void onReference(Reference referenced)
    {
        // With assertions on, the resolved reference must be the one requested.
        assert referenced != null : "Communicated undefined node cannot be <null>";
        assert referenced.equals(reference);
        releasePending();
        delegate.onReference(referenced);
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String reason)
    {
        releasePending();
        delegate.onUnauthorized(marker, reason);
    }

    public ResolveCallback(VersionSyncer owner, Reference reference, ReferenceCallback delegate)
    {
        this.owner = owner;
        this.reference = reference;
        this.delegate = delegate;
    }
}
