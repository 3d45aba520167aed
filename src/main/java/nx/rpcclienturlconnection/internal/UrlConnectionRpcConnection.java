/*
 * Encodes each message batch into bytes before sending and hands a call object to the configured
 * handler, which delivers it to the server URL; transactional requests go to the same handler
 * without encoding.
 */
package nx.rpcclienturlconnection.internal;

import java.io.ByteArrayOutputStream;
import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import rpc.client.ClientOptions;
import rpc.client.ConnectionConfig;
import rpc.client.RpcConnection;
import rpc.messages.RpcMessageListFactory;

/**
 * Sends each batch of messages as one {@link nx.rpcclient.messages.v01.RPCMessageListData},
 * encoded with the configured codec, in one HTTP POST to the server.
 */
public class UrlConnectionRpcConnection implements RpcConnection {

  private final ConnectionConfig config;
  private final String url;

  public UrlConnectionRpcConnection(ClientOptions options, ConnectionConfig config) {
    this.config = config;
    // The options must be a UrlConnectionClient with settings, or construction fails; the URL
    // stays fixed afterwards.
    this.url = ((UrlConnectionClient) options).getSettings().getUrl();
  }

  @Override
  public void send(List messages, RemoteCallback callback) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      config.getCodecConfig().getCodec().write(RpcMessageListFactory.create(messages), out);
    } catch (RuntimeException e) {
      callback.onFailure(e);
      return;
    }
    // The call keeps the codec from the same config so the reply is decoded with it.
    config.getHandler().handle(url, new RpcCall(url, out.toByteArray(), config.getCodecConfig().getCodec(), callback));
  }

  @Override
  public void runInTransaction(final RpcRequest request) {
    config.getHandler().handle(url, new TransactionCall(request));
  }
}
