/*
 * Empty marker type that createClient returns and createConnection accepts.
 */
package rpc.client;

public interface ClientOptions {
  
  /* See "rpc.client.ClientFactory.createClient()" */
}
