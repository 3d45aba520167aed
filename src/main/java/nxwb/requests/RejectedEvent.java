package nxwb.requests;

import app.session.events.SimpleEventListener;
import nx.core.GrammarFactory;
import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nxwb.syncprocess.ProcessUtils;
import nxwb.undoentries.UndoEntry;

/**
 * The server has a newer version of the node: the version is undone locally, the node is pulled, and then the
 * version is applied again and committed anew.
 */
public class RejectedEvent
    extends Commit
{
    public RejectedEvent(Request request)
    {
        super(request);
    }

    @Override
    public void send(SyncWorker worker, SimpleEventListener listener)
    {
        // The undo is queued before the pull is submitted, and RebaseListener applies the version
        // again once the pull ends. The listener is told at once, not after the pull.
        UndoEntry undo = ProcessUtils.queueUndo(getRequest(), worker);
        worker.submitPriorityRequest(new SynchronizeNodeRequest(GrammarFactory.referenceOf(getVersionData().getNode()),
            new RebaseListener(worker, undo)));
        listener.onSuccess();
    }
}
