package rpc.client;

import nxwb.rpc.RpcRequest;

/**
 * UrlHttpTransport runs both methods on its executor, so they return before any work completes.
 */
public interface HttpTransport {

  /**
   * Do HTTP request, callback for success and fail.
   */
  public void sendRequest(final String url, byte[] data, final ResponseCallback cb);
  
  /**
   * Hands the given request to the transport's executor.
   */
  public void submit(RpcRequest request);

}
