/*
 * Holds an RpcRequest and passes its success and failure calls straight through to it, keeping the
 * CallbackSender that built it in runInTransaction.
 */
package app.session.callbacks;

import nxwb.rpc.RpcRequest;

/**
 * Forwards methods, simple helper class.
 */
class RequestForwarder implements RpcRequest {

    final RpcRequest delegate;
    final CallbackSender owner;

    RequestForwarder(CallbackSender owner, RpcRequest delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess() {
        delegate.onSuccess();
    }

    @Override
    public void onFailure(Throwable throwable) {
        delegate.onFailure(throwable);
    }
}
