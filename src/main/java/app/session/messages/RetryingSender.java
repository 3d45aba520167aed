/*
 * Sends each batch with a RetryFailureCallback carrying maxRetries; that callback calls
 * sendWithRetries again on failure, so a batch gets at most maxRetries plus one attempts.
 */
package app.session.messages;

import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nx.remote.TransactionalSender;

/**
 * Resends messages to the remote instance when sending them fails, up to a fixed number of retries.
 *
 */
public class RetryingSender implements TransactionalSender {

    private final TransactionalSender remote;
    private final int maxRetries;

    @Override
    public void send(List messages, RemoteCallback callback) {
        this.sendWithRetries(messages, callback, this.maxRetries);
    }

    final void sendWithRetries(List messages, RemoteCallback callback, int retries) {
        // Each attempt reuses the same message list and the original callback; only the count
        // changes.
        this.remote.send(messages, new RetryFailureCallback(this, callback, retries, messages));
    }

    @Override
    public void runInTransaction(RpcRequest toWrap) {
        this.remote.runInTransaction(toWrap);
    }

    public RetryingSender(TransactionalSender remote, int retryCount) {
        this.remote = remote;
        this.maxRetries = retryCount;
    }

}
