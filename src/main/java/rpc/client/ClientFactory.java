/*
 * Static helpers that build the parts of an RPC client. They create a UrlConnectionClient with
 * default settings, a request handler that supplies UrlHttpTransport instances with given
 * timeouts, and a UrlConnectionRpcConnection that joins options, codec and handler.
 * createConnection takes what createClient and createHandler return.
 */
package rpc.client;

import nx.rpcclienturlconnection.internal.ConnectionSettings;
import nx.rpcclienturlconnection.internal.UrlConnectionClient;
import nx.rpcclienturlconnection.internal.UrlConnectionRpcConnection;
import app.codec.CodecConfig;

public class ClientFactory {
	
	public static int PORT_PRIMARY=9222,
	                  PORT_SECONDARY=9889, 
	                  PORT_TERTIARY=9890, 
	                  PORT_SSL=9444,
	                  PORT_SSL_ALT=9488,
	                    PORT_MONITOR=9489;
  
	public static ClientOptions createClient() {
	  UrlConnectionClient client = new UrlConnectionClient();
	  client.setSettings(ConnectionSettings.DEFAULT);
	  return client;
	}
	
	public static RequestHandler createDefaultHandler() {
	  return createHandler(new DefaultTimeouts());
	}
	
	public static RequestHandler createHandler(TimeoutSettings options) {
	  return new DefaultRequestHandler(options);
	}
	
	public static RpcConnection createConnection(ClientOptions options, CodecConfig codec, RequestHandler handler) {
		
	  	// The config reports fixed 100 and 50 timeouts, whatever TimeoutSettings the handler was
	  	// built with.
	  	ConnectionConfig cc = new ConnectionConfigImpl(handler, codec);
		
		return new UrlConnectionRpcConnection(options, cc);
	}
}
