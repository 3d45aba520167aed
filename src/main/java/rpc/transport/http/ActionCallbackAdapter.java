package rpc.transport.http;

import nxwb.rpcrequest.RpcRequest;
import nxwb.tasks.ResultListener;

class ActionCallbackAdapter implements ResultListener {
  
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
  public void onError(Throwable error) {
    listener.onError(error);
      
  }
}
