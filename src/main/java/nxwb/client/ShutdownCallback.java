/*
 * Shutdown completion callback; subclasses must handle success, and by default a failure is
 * rethrown wrapped in a RuntimeException.
 */
package nxwb.client;

public abstract class ShutdownCallback
{
    public abstract void onSuccess();

    public void onFailure(Throwable t)
    {
        throw new RuntimeException("Error while shutdown. To catch this exception overwrite onFailure on the WhenShutdown callback.", t);
    }
}
