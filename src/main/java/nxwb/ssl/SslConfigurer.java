package nxwb.ssl;

import javax.net.ssl.HttpsURLConnection;

public final class SslConfigurer {

  private SslConfigurer() {
  }

  /**
   * Makes the connection use the JVM's default TLS settings: its trust store and host name check.
   */
  public static void configure(HttpsURLConnection connection) {
    // This replaces any factory and verifier set earlier. The defaults are read at the time of the
    // call.
    connection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
    connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
  }
}
