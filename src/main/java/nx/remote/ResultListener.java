package nx.remote;

/**
 * Callback for notifying clients of the result of queued requests.
 */
public interface ResultListener 
{
    /**
     * Invoked when the operation identified by the key succeeded.
     */
    public void onSuccess(Object key);
    
    /**
     * Invoked when the operation identified by the key failed.
     */
    public void onFailure(Object key, Throwable t, ErrorHolder holder);
}
