/*
 * Carries one encoded batch through the transport: deliver posts the bytes to the URL with this
 * object as the reply handler, a reply is decoded into a message list for the callback, and
 * transport errors go to the same callback.
 */
package nx.rpcclienturlconnection.internal;

import java.io.ByteArrayInputStream;

import app.codec.Codec;
import nx.rpcclient.messages.v01.RPCMessageListData;
import nxwb.responses.RemoteCallback;
import rpc.client.HttpTransport;
import rpc.client.ResponseCallback;
import rpc.client.ResultHandler;

/**
 * One encoded batch on its way to the server; decodes the answer for the callback.
 */
final class RpcCall implements ResultHandler, ResponseCallback {

  private final String url;
  private final byte[] data;
  private final Codec codec;
  private final RemoteCallback callback;

  RpcCall(String url, byte[] data, Codec codec, RemoteCallback callback) {
    this.url = url;
    this.data = data;
    this.codec = codec;
    this.callback = callback;
  }

  @Override
  public void deliver(HttpTransport transport) {
    transport.sendRequest(url, data, this);
  }

  @Override
  public void onResponse(byte[] response) {
    RPCMessageListData responses;
    try {
      responses = (RPCMessageListData) codec.read(new ByteArrayInputStream(response));
    } catch (RuntimeException e) {
      callback.onFailure(e);
      return;
    }
    callback.onResponse(responses.getMessages());
  }

  @Override
  public void onError(Throwable t) {
    callback.onFailure(t);
  }
}
