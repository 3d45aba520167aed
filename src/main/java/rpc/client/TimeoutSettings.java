/*
 * Connect and read timeouts, used as milliseconds by UrlHttpTransport.
 */
package rpc.client;

public interface TimeoutSettings {

	public int getConnectTimeout();
	
	public int getReadTimeout();
}
