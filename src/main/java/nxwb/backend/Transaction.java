package nxwb.backend;

/**
 * A transaction of a {@link BackendConnection}; calls may nest, the outermost {@link #end()} completes it.
 */
public interface Transaction
{
    /**
     * In LocalBackend each begin must be matched by an end on the same thread.
     */
    void begin();

    void end();
}
