/*
 * Produces one SyncHandler per request, each holding this factory so it can reach the shared
 * SyncWorker when it turns connection events into responses.
 */
package nxwb.syncprocess;

import nx.sync.internal.syncworker.SyncEventListener;
import nx.sync.internal.syncworker.SyncWorker;
import nxwb.requests.Request;

public final class HandlerFactory
{
    final SyncWorker worker;

    public SyncEventListener createHandler(Request request)
    {
        return new SyncHandler(this, request);
    }

    public HandlerFactory(SyncWorker worker)
    {
        this.worker = worker;
    }
}
