/*
 * Creates a connection handler for a host and port and reports the outcome through a result
 * callback.
 */
package nxwb.client;

public interface ConnectionFactory
{
    ConnectionHandler createConnection(int clientTimeout, String host, int port, ResultCallback resultCallback);
}
