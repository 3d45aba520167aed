/*
 * Wraps a sender so that its failures reach a FailureHandler while the results still reach the
 * caller's callback; transactions go straight to the wrapped sender.
 */
package nxwb.senders;

import java.util.List;

import nx.remote.MessageSender;
import nx.remote.TransactionalSender;
import nxwb.errors.FailureHandler;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;

/**
 * Hands the failures of the wrapped sender, and the failed responses, to a {@link FailureHandler}.
 */
public class FilteredSender implements TransactionalSender {

    private final MessageSender delegate;
    /**
     * Package-visible so that FailureReportingCallback can report through it.
     */
    final FailureHandler handler;

    @Override
    public void send(List messages, RemoteCallback callback) {
        delegate.send(messages, new FailureReportingCallback(this, messages, callback));
    }

    @Override
    public void runInTransaction(RpcRequest request) {
        // If the delegate has no transactions, the request succeeds at once.
        TransactionChain.run(delegate, request);
    }

    public FilteredSender(MessageSender delegate, FailureHandler handler) {
        this.delegate = delegate;
        this.handler = handler;
    }
}
