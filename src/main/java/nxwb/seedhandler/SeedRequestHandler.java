/*
 * Handles seed messages for a TransactionalSender. send answers each message through its own
 * ResponseHandler from a ResponseCollector: seed messages go to the SeedListener and all others
 * fail. An AtomicInteger counts seed requests not yet finished, and SeedResponseHandler or
 * SeedCompletionHook releases them. runInTransaction marks the handler as reinitializing, then
 * polls through the scheduler's timer until the count is zero before asking the listener to shut
 * down.
 */
package nxwb.seedhandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import nx.remote.TransactionalSender;
import nx.remote.messages.RemoteMessage;
import remote.actions.RemoteMessages;
import nxwb.callbacks.ResponseCollector;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.ResponseHandler;
import nxwb.rpc.RpcRequest;
import nxwb.scheduling.Scheduler;
import nxwb.seeding.SeedListener;

/**
 * A {@link TransactionalSender} that will handle seed requests.
 */
public class SeedRequestHandler implements TransactionalSender {

    final SeedListener listener;
    private final Scheduler scheduler;
    final AtomicInteger pendingCount;
    /**
     * Volatile so that threads calling send see the flag once runInTransaction sets it.
     */
    private volatile boolean reinitializing;

    @Override
    public void send(List messages, RemoteCallback callback) {
        // While the flag is set, the whole batch fails through the batch callback rather than
        // message by message.
        if (this.reinitializing) {
            callback.onFailure(new Exception("Seed handler is currently reinitializing. Please try in a few minutes."));
            return;
        }
        ResponseCollector collector = new ResponseCollector(messages, callback);
        for (Object message0 : messages) {
            RemoteMessage message = (RemoteMessage) message0;
            ResponseHandler handler = collector.responseCallbackFor(message);
            if (RemoteMessages.isSeedMessage(message)) {
                // Counted before the listener is called, so a failure reported synchronously
                // cannot decrement ahead of this increment.
                this.pendingCount.incrementAndGet();
                this.listener.onSeedRequest(new SeedResponseHandler(this, handler));
                continue;
            }
            // Unsupported messages fail one by one, and the rest of the batch is still processed.
            handler.onFailure(new Exception("Message of type [" + message.getClass() + "] not supported."));
        }
    }

    @Override
    public void runInTransaction(RpcRequest request) {
        // Set before the pending check, so no new seed request is counted while shutdown waits.
        this.reinitializing = true;
        if (this.pendingCount.get() > 0) {
            // Retry later while seed requests are still pending.
            this.scheduler.getTimer().schedule(5, new SeedShutdownTask(this, request));
        }
        else {
            this.listener.onShutdown(request);
        }
    }

    public SeedRequestHandler(Scheduler scheduler, SeedListener listener) {
        this.scheduler = scheduler;
        this.listener = listener;
        this.pendingCount = new AtomicInteger();
        this.reinitializing = false;
    }
}
