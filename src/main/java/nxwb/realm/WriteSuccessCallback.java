/*
 * Finishes a postbox realm: after the transaction succeeds, it grants partner access with the
 * read-write token as the token and the write-only token as the partner token.
 */
package nxwb.realm;

import nxwb.rpc.RpcRequest;

class WriteSuccessCallback implements RpcRequest {

  final WriteCommitCallback owner;

  WriteSuccessCallback(WriteCommitCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    owner.owner.owner.owner.grantPartnerAccess(owner.owner.owner.message, owner.owner.reference, owner.owner.owner.secret, owner.owner.writeToken, owner.owner.owner.callback);
  }

  @Override
  public void onFailure(Throwable error) {
    owner.owner.owner.callback.onError(error);
  }
}
