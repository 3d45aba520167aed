package nxwb.backend;

/**
 * The local backend a transactional connection keeps its queue and transactions in.
 */
public interface BackendConnection
{
    /**
     * LocalBackend returns itself from all three getters.
     */
    ContextFactory getFactory();

    Registry getRegistry();

    Transaction getTransaction();
}
