package nxwb.wrappers;

import java.util.ArrayList;
import java.util.List;

import nx.remote.TransactionalSender;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;

/**
 * Splits a batch into batches of at most <code>maxBatchSize</code> messages, sent one after the other;
 * the callback receives all responses at once, in order.
 */
public class LimitingSender implements TransactionalSender {

    private final TransactionalSender remote;
    private final int maxBatchSize;

    public LimitingSender(TransactionalSender remote, int maxBatchSize) {
        this.remote = remote;
        this.maxBatchSize = maxBatchSize;
    }

    @Override
    public void send(List messages, RemoteCallback callback) {
        // The next part is sent only when the previous part answers. Empty input still sends one
        // empty part.
        sendFrom(messages, 0, new ArrayList(messages.size()), callback);
    }

    final void sendFrom(List messages, int from, List responses, RemoteCallback callback) {
        // With 25 messages and size 10, the parts are 0-10, 10-20 and 20-25.
        int to = Math.min(messages.size(), from + this.maxBatchSize);
        // The part is copied, so the sent list is not a view of the caller's list.
        this.remote.send(new ArrayList(messages.subList(from, to)),
                new LimitCallback(this, messages, to, responses, callback));
    }

    @Override
    public void runInTransaction(RpcRequest request) {
        this.remote.runInTransaction(request);
    }
}
