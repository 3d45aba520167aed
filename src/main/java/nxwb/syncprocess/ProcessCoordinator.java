/*
 * Drives the requests held in the shared RequestLog through the SyncWorker. sendPending first
 * records every unsent request as replied, then commits each over the worker's connection with a
 * SyncHandler that turns connection events into worker responses. startAll removes each deferred
 * commit from the log and sends it again, chaining RequestCallback, StepCallback and one
 * CountdownCallback so that a failure is recorded against its request before the batch listener
 * hears of it.
 */
package nxwb.syncprocess;

import java.util.List;

import app.session.events.SimpleEventListener;
import nx.sync.internal.syncworker.SyncEventListener;
import nx.sync.internal.syncworker.SyncWorker;
import nxwb.requests.Commit;
import nxwb.requests.Request;

public class ProcessCoordinator
{
    private final SyncWorker syncWorker;
    private final HandlerFactory handlerFactory;
    private final ProcessStateView processState;
    final RequestLog requestLog;

    public ProcessCoordinator(SyncWorker worker, ProcessStateView state, RequestLog log)
    {
        syncWorker = worker;
        handlerFactory = new HandlerFactory(worker);
        processState = state;
        requestLog = log;
    }

    public final void sendPending()
    {
        // getUnsentRequests builds a new list, so this snapshot still holds the requests after
        // addReplies; the assertion expects at least one.
        List list = processState.getUnsentRequests();
        assert list.size() > 0;
        // Recording them as replies before committing means the state view stops reporting them as
        // unsent while the commits are in flight.
        requestLog.addReplies(list);
        assert processState.getUnsentRequests().size() == 0;
        for(Request request : (List<Request>)list)
            syncWorker.getContext().getConnection().commit(request.getVersionData(), createHandler(request));
    }

    public final void startAll(SimpleEventListener listener)
    {
        // The deferred items are a fresh list, so it keeps every item even after forget removes it
        // from the requests, replies, deferred list and error map.
        List list = processState.getDeferredItems();
        for(Commit item : (List<Commit>)list)
            requestLog.forget(item);
        assert processState.getDeferredItems().size() == 0;
        // Reports to the listener once every started item has finished
        CountdownCallback end = new CountdownCallback(this, list.size(), listener);
        for(Commit item : (List<Commit>)list)
            start(item, new StepCallback(this, end));
    }

    public final void start(Commit item, SimpleEventListener listener)
    {
        // RequestCallback stores a failure in the log's error map before forwarding it to the
        // listener.
        item.send(syncWorker, new RequestCallback(this, listener, item));
    }

    private final SyncEventListener createHandler(Request request)
    {
        return handlerFactory.createHandler(request);
    }
}
