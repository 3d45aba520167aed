/*
 * Reports the stored error from the postbox fallback query to the realm request's callback; if the
 * transaction itself fails, that failure is reported instead.
 */
package nxwb.realm;

import nxwb.rpc.RpcRequest;

class CheckFailureCallback implements RpcRequest {

  final Throwable error;

  final PostboxFallback owner;

  CheckFailureCallback(PostboxFallback owner, Throwable error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void onSuccess() {
    owner.owner.owner.callback.onError(error);
  }

  @Override
  public void onFailure(Throwable error) {
    owner.owner.owner.callback.onError(error);
  }
}
