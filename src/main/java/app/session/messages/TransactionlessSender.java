package app.session.messages;

import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nx.remote.TransactionalSender;

/**
 * Dummy transaction implementation for clients that do not support transaction.
 *
 */
public class TransactionlessSender implements TransactionalSender {

    private final TransactionalSender sender;

    @Override
    public void send(List messages, RemoteCallback callback) {
        this.sender.send(messages, callback);
    }

    @Override
    public void runInTransaction(RpcRequest toWrap) {
        // transactions are not supported, so report success right away
        toWrap.onSuccess();
    }

    public TransactionlessSender(TransactionalSender sender) {
        this.sender = sender;
    }

}
