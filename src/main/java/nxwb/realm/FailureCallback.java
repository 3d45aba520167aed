/*
 * Reports the error from committing a new realm root to the realm request's callback, or, if the
 * transaction fails, that failure instead.
 */
package nxwb.realm;

import nxwb.rpc.RpcRequest;

class FailureCallback implements RpcRequest {

  final Throwable error;

  final RealmRootCallback owner;

  FailureCallback(RealmRootCallback owner, Throwable error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void onSuccess() {
    owner.callback.onError(error);
  }

  @Override
  public void onFailure(Throwable error) {
    owner.callback.onError(error);
  }
}
