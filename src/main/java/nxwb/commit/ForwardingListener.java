package nxwb.commit;

import java.util.List;

import nxwb.messaging.RemoteCallback;

class ForwardingListener implements RemoteCallback {

  final RemoteCallback callback;

  final LocalConnectionWrapper owner;

  ForwardingListener(LocalConnectionWrapper owner, RemoteCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess(List messages) {
    callback.onSuccess(messages);
  }

  @Override
  public void onFailure(Throwable error) {
    callback.onFailure(error);
  }
}
