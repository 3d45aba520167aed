package nxwb.rpc;

/**
 * A request whose completion is reported once it has run.
 */
public interface RpcRequest {

    /**
     * TransactionChain calls this at once for senders that have no transactions.
     */
    void onSuccess();

    void onFailure(Throwable t);
}
