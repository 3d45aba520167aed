/*
 * Passes messages to the inner sender with the callback wrapped in a CacheIdFilterCallback, so
 * callers never see a CacheIdResponse; transactions pass straight through.
 */
package app.session.messages;

import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nx.remote.TransactionalSender;

/**
 * Filters out any CacheIdResponses that the remote instance wants to send.
 *
 */
public class CacheIdFilteringSender implements TransactionalSender {

    private final TransactionalSender remote;

    @Override
    public void send(List messages, RemoteCallback callback) {
        // A new filter callback is made for each send, bound to that call's callback.
        this.remote.send(messages, new CacheIdFilterCallback(this, callback));
    }

    @Override
    public void runInTransaction(RpcRequest toWrap) {
        this.remote.runInTransaction(toWrap);
    }

    public CacheIdFilteringSender(TransactionalSender remote) {
        this.remote = remote;
    }

}
