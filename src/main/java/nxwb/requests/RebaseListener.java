package nxwb.requests;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nx.sync.internal.syncworker.SyncWorker;
import nxwb.sync.SyncMarker;
import nxwb.syncprocess.ProcessUtils;
import nxwb.undoentries.UndoEntry;

/**
 * Once the node of an undone version is pulled, the version is applied again; whatever the pull brought, the new
 * commit reports the outcome.
 */
class RebaseListener
    extends WhenSynchronized
{
    private final SyncWorker worker;
    private final UndoEntry undo;

    RebaseListener(SyncWorker worker, UndoEntry undo)
    {
        this.worker = worker;
        this.undo = undo;
    }

    /**
     * Every outcome of the pull, success or not, applies the undone version again, so it is never
     * dropped here. The resulting commit then reports success or failure.
     */
    private void reinstate()
    {
        ProcessUtils.queueReinstatement(undo.getVersion(), undo, worker);
    }

    @Override
    public void onSynchronized(Object object, SynchronizationResult result)
    {
        reinstate();
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String node)
    {
        reinstate();
    }

    @Override
    public void onUndefined(Reference reference)
    {
        reinstate();
    }

    @Override
    public void onError(Throwable error)
    {
        reinstate();
    }
}
