/*
 * Passes responses and failures unchanged to the wrapped callback; LocalConnectionWrapper uses it
 * as the final listener of its ResponseCollector.
 */
package nxwb.commit;

import java.util.List;

import nxwb.responses.RemoteCallback;

class ForwardingListener implements RemoteCallback {

  final RemoteCallback callback;

  final LocalConnectionWrapper owner;

  ForwardingListener(LocalConnectionWrapper owner, RemoteCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResponse(List messages) {
    callback.onResponse(messages);
  }

  @Override
  public void onFailure(Throwable error) {
    callback.onFailure(error);
  }
}
