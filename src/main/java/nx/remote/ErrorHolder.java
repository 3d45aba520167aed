package nx.remote;

/**
 * Simple error holder.
 */
public class ErrorHolder 
{
    /**
     * Public and mutable. It is passed to ResultListener.onFailure together with the error.
     */
    public Throwable error;
}
