/*
 * Handles a commit the server refused for lack of authorization: the request's callback gets the
 * marker and message, an undo of the local version is queued, and the commit process goes on.
 */
package nxwb.requests;

import app.session.events.SimpleEventListener;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.internal.syncworker.SyncWorker;
import nxwb.sync.SyncMarker;
import nxwb.syncprocess.ProcessUtils;

/**
 * The commit was not authorized: the version is undone locally.
 */
public class UnauthorizedEvent
    extends Commit
{
    private final SyncMarker marker;
    private final String message;

    public UnauthorizedEvent(Request request, SyncMarker marker, String message)
    {
        super(request);
        this.marker = marker;
        this.message = message;
    }

    @Override
    public void send(SyncWorker worker, SimpleEventListener listener)
    {
        // The callback hears of the refusal before the undo is queued.
        getRequest().getCallback().onUnauthorized(marker, message);
        ProcessUtils.queueFailedUndo(getRequest(), worker, SynchronizationCallback.noOp);
        listener.onSuccess();
    }
}
