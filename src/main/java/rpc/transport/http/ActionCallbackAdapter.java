/*
 * Forwards success and failure events to an RpcRequest, so UrlHttpTransport.submit can hand a
 * request to its executor as an event listener.
 */
package rpc.transport.http;

import nxwb.rpc.RpcRequest;
import app.session.events.SimpleEventListener;

class ActionCallbackAdapter implements SimpleEventListener {
  
  final RpcRequest listener;
  final UrlHttpTransport owner;

  ActionCallbackAdapter(UrlHttpTransport owner, RpcRequest listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override
  public void onSuccess() {
    listener.onSuccess();
  }

  @Override
  public void onFailure(Throwable error) {
    listener.onFailure(error);
      
  }
}
