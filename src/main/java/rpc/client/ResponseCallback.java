package rpc.client;

/**
 * For UrlHttpTransport both methods run on an executor thread, and onError may follow onResponse.
 */
public interface ResponseCallback {
  /**
   * Called when response to HTTP request is received.
   */
  void onResponse(byte[] response);
  
  /**
   * Called if the HTTP transport encounters an error.
   */
  void onError(Throwable t);

}
