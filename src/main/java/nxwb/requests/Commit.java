package nxwb.requests;

import app.session.events.SimpleEventListener;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * The answer of the server to a committed {@link Request}, kept until the commit process hands it on.
 */
public abstract class Commit
    implements VersionedMessage
{
    /**
     * Every shown subclass calls the listener's onSuccess after handing the answer on, even when
     * the commit failed.
     */
    private final Request request;

    protected Commit(Request request)
    {
        this.request = request;
    }

    public Request getRequest()
    {
        return request;
    }

    @Override
    public ChainedVersionData getVersionData()
    {
        // This is always the request's own version, whatever the server answered.
        return request.getVersionData();
    }

    /** Hands the answer on to the request's callback; the listener learns when that is done. */
    public abstract void send(SyncWorker worker, SimpleEventListener listener);
}
