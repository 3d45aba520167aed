package nxwb.realm;

import nxwb.callbacks.VoidCallback;

class WriteCommitCallback extends VoidCallback {

  final WriteStatusCallback owner;

  WriteCommitCallback(WriteStatusCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    owner.owner.remote.runInTransaction(new WriteSuccessCallback(this));
  }

  @Override
  public void onFailure(Throwable e) {
    owner.owner.remote.runInTransaction(new WriteFailureCallback(this, e));
  }
}
