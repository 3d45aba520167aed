package nxwb.versioncache;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.LightTree;
import app.sync.connections.ReferenceCallback;
import nx.sync.nodes.v01.VersionedNode;
import nxwb.sync.SyncMarker;

class ResolveCallback
    implements ReferenceCallback
{
    final VersionSyncer owner;
    final Reference reference;
    private final ReferenceCallback delegate;

    @Override
    public void onStatement(LightTree n)
    {
        assert GrammarFactory.evaluateValue(((VersionedNode)n.getRoot()).getSubject()).equals(reference);
        releasePending();
        delegate.onStatement(n);
    }

    private void releasePending()
    {
        owner.worker.getCommitSender().clearPending(reference);
    }

    @Override
    public void onError(Throwable e)
    {
        releasePending();
        delegate.onError(e);
    }

    @Override
    public void onReference(Reference referenced)
    {
        assert referenced != null : "Communicated undefined node cannot be <null>";
        assert referenced.equals(reference);
        releasePending();
        delegate.onReference(referenced);
    }

    @Override
    public void onUnauthorized(SyncMarker message, String reason)
    {
        releasePending();
        delegate.onUnauthorized(message, reason);
    }

    public ResolveCallback(VersionSyncer cache, Reference ref, ReferenceCallback callback1)
    {
        owner = cache;
        reference = ref;
        delegate = callback1;
    }
}
