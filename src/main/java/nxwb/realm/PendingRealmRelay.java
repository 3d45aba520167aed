/*
 * Forwards batches of realm management messages to a RealmMessageSink and counts the batches still
 * awaiting a reply. send raises a shared counter once per batch and wraps the caller's callback in
 * a PendingCountingListener, which lowers the counter when the sink answers. runInTransaction
 * blocks until the counter reaches zero and only then asks the sink to shut down, so shutdown
 * never overlaps an outstanding batch.
 */
package nxwb.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import nx.remote.TransactionalSender;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.realm.RealmManagementMessage;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;

public class PendingRealmRelay implements TransactionalSender {

    private final RealmMessageSink delegate;
    /**
     * Package-visible so PendingCountingListener can decrement it; it counts batches, not
     * messages.
     */
    final AtomicInteger pendingCount = new AtomicInteger();

    @Override
    public void send(List messages, RemoteCallback callback) {
        // Incremented before the hand-off, so a sink that replies synchronously cannot drive the
        // count below zero.
        this.pendingCount.incrementAndGet();
        List realmMessages = new ArrayList(messages.size());
        for (Object message0 : messages) {
            RemoteMessage message = (RemoteMessage) message0;
            // This is checked only with assertions enabled; otherwise the cast on the next line
            // still throws ClassCastException for any other message type.
            assert message instanceof RealmManagementMessage;
            realmMessages.add((RealmManagementMessage) message);
        }
        this.delegate.handleMessages(realmMessages, new PendingCountingListener(this, callback));
    }

    public PendingRealmRelay(RealmMessageSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void runInTransaction(RpcRequest request) {

        // Wait until all pending sends have completed.
        while (this.pendingCount.get() > 0) {
            try {
                // Polls every 10 ms, and the calling thread stays blocked until every batch has
                // been answered.
                Thread.sleep(10);
            }
            catch (InterruptedException e) {
                // Restores the interrupt flag, reports the interruption to the request and skips
                // the sink shutdown.
                Thread.currentThread().interrupt();
                request.onFailure(e);
                return;
            }
        }
        this.delegate.shutdown(request);
    }
}
