package nx.rpcclienturlconnection.internal;

import rpc.client.ClientFactory;

/**
 * Where the RPC server listens.
 */
public class ConnectionSettings {

  public static final ConnectionSettings DEFAULT = new ConnectionSettings("localhost", ClientFactory.PORT_PRIMARY);

  private final String host;
  private final int port;

  public ConnectionSettings(String host, int port) {
    this.host = host;
    this.port = port;
  }

  /**
   * @return the URL the message batches are posted to
   */
  public String getUrl() {
    return "http://" + host + ":" + port + "/";
  }
}
