/*
 * Used when loading a newly created realm root fails: a successful transaction reports a fixed
 * generic exception, while a failed transaction reports its own error.
 */
package nxwb.realm;

import nxwb.rpc.RpcRequest;

class NewRealmFailureCallback implements RpcRequest {

  final ReadAuthCallback owner;

  NewRealmFailureCallback(ReadAuthCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    owner.callback.onError(
      new Exception("Unexpected exception while loading newly created realm root.")
    );
  }

  @Override
  public void onFailure(Throwable error) {
    owner.callback.onError(error);
  }
}
