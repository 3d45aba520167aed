/*
 * Reports a commit the server accepted: the request's callback gets the version and a reference to
 * it, then the listener is told the commit process can go on.
 */
package nxwb.requests;

import app.session.events.SimpleEventListener;
import nx.core.GrammarFactory;
import nx.sync.internal.syncworker.SyncWorker;

/**
 * The server took the version.
 */
public class CommittedEvent
    extends Commit
{
    public CommittedEvent(Request request)
    {
        super(request);
    }

    @Override
    public void send(SyncWorker worker, SimpleEventListener listener)
    {
        getRequest().getCallback().onResolved(getVersionData(), GrammarFactory.referenceOf(getVersionData()));
        listener.onSuccess();
    }
}
