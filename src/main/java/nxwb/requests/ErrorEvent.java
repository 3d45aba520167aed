/*
 * Handles a commit that ended in an error: the request's callback gets the error, an undo of the
 * local version is queued, and the listener is told to continue.
 */
package nxwb.requests;

import app.session.events.SimpleEventListener;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.internal.syncworker.SyncWorker;
import nxwb.syncprocess.ProcessUtils;

/**
 * The commit failed: the version is undone locally.
 */
public class ErrorEvent
    extends Commit
{
    private final Throwable error;

    public ErrorEvent(Request request, Throwable error)
    {
        super(request);
        this.error = error;
    }

    @Override
    public void send(SyncWorker worker, SimpleEventListener listener)
    {
        getRequest().getCallback().onError(error);
        ProcessUtils.queueFailedUndo(getRequest(), worker, SynchronizationCallback.noOp);
        // The listener succeeds even though the commit failed, since the failure has already gone
        // to the request's callback.
        listener.onSuccess();
    }
}
