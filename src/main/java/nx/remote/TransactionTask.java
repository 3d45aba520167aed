package nx.remote;

import nxwb.rpc.RpcRequest;
import nxwb.tasks.Task;

/**
 * A {@link Task} that runs within a transaction and reports its
 * completion to the given {@link RpcRequest}.
 */
class TransactionTask implements Task 
{
    final TransactionalConnection owner;
    
    final RpcRequest callback;
    
    TransactionTask(TransactionalConnection owner, RpcRequest callback) {
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override 
    public void execute() {    
        // The completion is submitted while the transaction is open, between begin and end.
        owner.beginTransaction();
        owner.getContext().getExecutor().submit(new TaskCompletion(this));
        owner.endTransaction();        
    }
}
