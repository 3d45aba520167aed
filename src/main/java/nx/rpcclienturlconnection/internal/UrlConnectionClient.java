package nx.rpcclienturlconnection.internal;

import rpc.client.ClientOptions;

/**
 * Client options of the {@link java.net.URLConnection} based RPC client.
 */
public class UrlConnectionClient implements ClientOptions {

  private ConnectionSettings settings;

  public ConnectionSettings getSettings() {
    // Null until set. The RPC connection reads its URL from these settings when it is constructed.
    return settings;
  }

  public void setSettings(ConnectionSettings settings) {
    this.settings = settings;
  }
}
