package nx.remote;

import nxwb.rpc.RpcRequest;

/**
 * A {@link TransactionalSender} defines a {@link MessageSender} that can
 * run requests within a transaction.
 */
public interface TransactionalSender extends MessageSender 
{            
    public void runInTransaction(final RpcRequest request);
}
