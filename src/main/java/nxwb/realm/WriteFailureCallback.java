/*
 * Reports the error from completing the write-token query to the request callback, or the
 * transaction's own failure instead, ending this realm request.
 */
package nxwb.realm;

import nxwb.rpc.RpcRequest;

class WriteFailureCallback implements RpcRequest {

  final Throwable error;

  final WriteCommitCallback owner;

  WriteFailureCallback(WriteCommitCallback owner, Throwable error) {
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
