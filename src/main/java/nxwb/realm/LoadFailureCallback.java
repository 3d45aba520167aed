/*
 * Reports an error from reading the realm root's reference holder to the request's callback once
 * the transaction runs, or the transaction's own failure instead.
 */
package nxwb.realm;

import nxwb.rpc.RpcRequest;

class LoadFailureCallback implements RpcRequest {

  final Throwable error;

  final PostboxCheckCallback owner;

  LoadFailureCallback(PostboxCheckCallback owner, Throwable error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void onSuccess() {
    owner.owner.callback.onError(error);
  }

  @Override
  public void onFailure(Throwable error) {
    owner.owner.callback.onError(error);
  }
}
