/*
 * Answers each handle call by giving the ResultHandler a newly built UrlHttpTransport that uses
 * the stored timeouts.
 */
package rpc.client;

import rpc.transport.http.UrlHttpTransport;

final class DefaultRequestHandler implements RequestHandler {
  
  final TimeoutSettings timeouts;

  DefaultRequestHandler(TimeoutSettings timeouts) {
    this.timeouts = timeouts;
  }

  @Override
  public void handle(String url, ResultHandler handler) {
    handler.deliver(new UrlHttpTransport(timeouts.getConnectTimeout(), timeouts.getReadTimeout()));
  }
}
