/*
 * Given a URL, supplies an HttpTransport through a ResultHandler callback.
 */
package rpc.client;

public interface RequestHandler {
  
  
  void handle(String url, ResultHandler handler);
}
