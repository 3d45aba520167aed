/*
 * Wraps the default internal client's Dsl for a sender in a FailureContext.
 */
package nxwb.serverclient;

import nx.remote.TransactionalSender;
import app.failure.FailureContext;

public class RemoteClientFactory {

  public static FailureContext createClient(TransactionalSender remote) {
    return new FailureContext(ClientBuilder.createDefaultClient(remote));
  }
}
