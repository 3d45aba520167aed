package nxwb.backend;

/**
 * LocalBackend ignores the owner and returns itself.
 */
public interface ContextFactory
{
    /**
     * Creates the execution context for the given owner.
     */
    Context create(Object owner);
}
