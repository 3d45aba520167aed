package nxwb.senders;

import nx.remote.MessageSender;
import nx.remote.TransactionalSender;
import nxwb.rpc.RpcRequest;

/**
 * Runs the request in the transaction of the sender once the previous transaction succeeded.
 */
class TransactionChain implements RpcRequest {

    final MessageSender sender;
    final RpcRequest request;

    TransactionChain(MessageSender sender, RpcRequest request) {
        this.sender = sender;
        this.request = request;
    }

    /**
     * Senders without transactions succeed at once.
     */
    static void run(MessageSender sender, RpcRequest request) {
        if (sender instanceof TransactionalSender) {
            ((TransactionalSender) sender).runInTransaction(request);
        } else {
            request.onSuccess();
        }
    }

    @Override
    public void onSuccess() {
        // Runs the wrapped request in this sender's transaction once the previous transaction has
        // succeeded; more senders mean nested chains.
        run(sender, request);
    }

    @Override
    public void onFailure(Throwable error) {
        // A failure skips this sender's transaction and goes straight to the request.
        request.onFailure(error);
    }
}
