package nx.remote;

/**
 * A wrapper implementation around a {@link TransactionalSender}.
 */
public interface ConnectionWrapper
{
    /**
     * Wrap the specified connection with the specified behavior.
     */
    public TransactionalSender wrap(TransactionalSender connection);
}
