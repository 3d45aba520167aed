/*
 * Handles a version the server found invalid: the callback gets the version the server checked and
 * its validation message, then an undo of the local version is queued and the commit process
 * continues.
 */
package nxwb.requests;

import app.session.events.SimpleEventListener;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.syncprocess.ProcessUtils;

/**
 * The server refused the version as invalid: the version is undone locally.
 */
public class ValidationFailedEvent
    extends Commit
{
    /**
     * onInvalid receives this version instead of the request's version data; it comes from the
     * constructor, not from the request.
     */
    private final ChainedVersionData version;
    private final ValidationMessage message;

    public ValidationFailedEvent(Request request, ChainedVersionData version, ValidationMessage message)
    {
        super(request);
        this.version = version;
        this.message = message;
    }

    @Override
    public void send(SyncWorker worker, SimpleEventListener listener)
    {
        getRequest().getCallback().onInvalid(version, message);
        ProcessUtils.queueFailedUndo(getRequest(), worker, SynchronizationCallback.noOp);
        listener.onSuccess();
    }
}
