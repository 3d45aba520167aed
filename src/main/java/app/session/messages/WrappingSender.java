/*
 * Builds one MessageWrapper from the partition resolver. On each send it passes the inner sender
 * the callback that this wrapper returns for the sent messages; transactions pass straight
 * through.
 */
package app.session.messages;

import java.util.List;

import app.session.addressing.PartitionResolver;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import app.session.wrapping.MessageWrapper;
import nx.remote.TransactionalSender;

/**
 * Wraps the callbacks of a sender with a MessageWrapper for the sent messages.
 *
 */
public class WrappingSender implements TransactionalSender {

    private final TransactionalSender remote;
    private final MessageWrapper wrapper;

    public WrappingSender(TransactionalSender sender, PartitionResolver partitionResolver) {
        this.remote = sender;
        this.wrapper = new MessageWrapper(partitionResolver);
    }

    @Override
    public void send(List messages, RemoteCallback callback) {
        // The wrapper gets this call's messages as well as its callback.
        this.remote.send(messages, this.wrapper.wrap(messages, callback));
    }

    @Override
    public void runInTransaction(RpcRequest toWrap) {
        this.remote.runInTransaction(toWrap);
    }
}
