package nx.remote;

/**
 * A holder for {@link ResultListener} instances with the ability to broadcast
 * results to each listener.
 */
public interface ResultDispatcher
{
    
    /**
     * Add a listener that will be invoked when the result is available.
     */
    public void addListener(ResultListener l);

    /**
     * Tell each registered listener that the operation completed successfully.
     */
    public void publish(Object key);
    
    /**
     * Used when no extra cause was recorded. DispatchingCallback picks this or
     * publishErrorWithCause depending on whether its cause is null.
     */
    public void publishError(Object key, Throwable err);
    
    /**
     * Publish an error together with an additional cause.
     */
    public void publishErrorWithCause(Object key, Throwable local, Throwable remote);
}
