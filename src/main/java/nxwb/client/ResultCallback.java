/*
 * Receives either the created connection handler or the error that prevented its creation.
 */
package nxwb.client;

public interface ResultCallback
{
    void onResult(ConnectionHandler handler);

    void onError(Throwable t);
}
