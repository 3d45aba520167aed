/*
 * Receives the HttpTransport that a RequestHandler supplies for a URL.
 */
package rpc.client;

public interface ResultHandler {

  void deliver(HttpTransport transport);
}
