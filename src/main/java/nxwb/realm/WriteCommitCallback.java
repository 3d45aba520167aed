/*
 * Runs the outcome of the write-token query in a transaction: success continues to
 * WriteSuccessCallback and partner access, and failure reports through WriteFailureCallback.
 */
package nxwb.realm;

import nxwb.listeners.CompletionCallback;

class WriteCommitCallback extends CompletionCallback {

  final WriteStatusCallback owner;

  WriteCommitCallback(WriteStatusCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    owner.owner.remote.runInTransaction(new WriteSuccessCallback(this));
  }

  @Override
  public void onError(Throwable e) {
    owner.owner.remote.runInTransaction(new WriteFailureCallback(this, e));
  }
}
