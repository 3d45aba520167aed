/*
 * Reports an error from the write-token query to the request callback inside a transaction, or the
 * transaction's own failure if the transaction fails.
 */
package nxwb.realm;

import nxwb.rpc.RpcRequest;

class WriteErrorCallback implements RpcRequest {

  final Throwable error;

  final WriteStatusCallback owner;

  WriteErrorCallback(WriteStatusCallback owner, Throwable error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void onSuccess() {
    owner.owner.callback.onError(error);
  }

  @Override
  public void onFailure(Throwable e) {
    owner.owner.callback.onError(e);
  }
}
