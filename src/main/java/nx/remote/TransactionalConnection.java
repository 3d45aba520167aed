/*
 * A TaskQueue that executes each processed batch of Tasks inside one backend transaction. It is
 * built from a BackendConnection, whose factory, registry and Transaction supply the queue's base
 * arguments and the transaction used here. runInTransaction queues a TransactionTask and flushes
 * it at once. That task brackets the submission of its TaskCompletion to the context's executor
 * with its own begin and end calls.
 */
package nx.remote;

import java.util.List;

import nxwb.backend.BackendConnection;
import nxwb.backend.Transaction;
import nxwb.queue.TaskQueue;
import nxwb.rpc.RpcRequest;
import nxwb.tasks.Task;
import nxwb.tasks.TaskSink;

public class TransactionalConnection extends TaskQueue
{
    /**
     * The transaction manager.
     */
    private final Transaction transaction;
    /**
     * The backend connection this instance was created for. 
     */
    private final BackendConnection connection;   
    
    public void beginTransaction() {
        transaction.begin();
    }
    
    public void endTransaction() {
        transaction.end();
    }
    
    public static TaskSink wrapAsSession(TaskQueue connection) {
        return new SessionDelegate(connection);
    }
    
    public static TransactionalConnection create(BackendConnection cnn) {
        return new TransactionalConnection(cnn);
    }
    
    protected TransactionalConnection(BackendConnection cnn) {
        // The super call receives an object the connection's factory creates from a new Sentinel,
        // plus the registry entry for Task.
        super(cnn.getFactory().create(new Sentinel()), cnn.getRegistry().lookup(Task.class));
        this.transaction = cnn.getTransaction();
        this.connection = cnn;
    }
    
    public BackendConnection getConnection() {
        return connection;
    }
    
    @Override
    public void process(final List messages) {        
        // beginTransaction sits inside the try, so endTransaction runs even if beginning or any
        // task throws; the exception still propagates and the remaining tasks in the batch are
        // skipped.
        try {
            beginTransaction();
            for(Task msg : (List<Task>) messages) {
                msg.execute();
            }    
        }
        finally {
            endTransaction();
        }
    }
    
    public void runInTransaction(final RpcRequest request) {
        add(new TransactionTask(this, request));
        this.flush();
    }            
}
