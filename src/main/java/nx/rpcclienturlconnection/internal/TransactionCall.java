package nx.rpcclienturlconnection.internal;

import nxwb.rpc.RpcRequest;
import rpc.client.HttpTransport;
import rpc.client.ResultHandler;

/**
 * Hands a request to the transport, which runs it on its executor.
 */
final class TransactionCall implements ResultHandler {

  private final RpcRequest request;

  TransactionCall(RpcRequest request) {
    this.request = request;
  }

  @Override
  public void deliver(HttpTransport transport) {
    // Nothing is encoded or decoded here; the request is submitted as it is.
    transport.submit(request);
  }
}
