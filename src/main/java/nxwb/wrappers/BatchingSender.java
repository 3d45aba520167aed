package nxwb.wrappers;

import java.util.List;

import nx.remote.TransactionalSender;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nxwb.tasks.TaskSink;

/**
 * Collects the sends made before the task sink runs its tasks (i.e. within one transaction) and sends them
 * as one batch; each callback receives the responses to its own messages.
 */
public class BatchingSender implements TransactionalSender {

    private final TransactionalSender remote;
    private final TaskSink tasks;
    private PendingBatch pending;

    public BatchingSender(TransactionalSender remote, TaskSink tasks) {
        this.remote = remote;
        this.tasks = tasks;
    }

    @Override
    public void send(List messages, RemoteCallback callback) {
        // Only the send that opens a batch flushes. It does so outside the lock, so the tasks run
        // without holding it.
        boolean first = false;
        synchronized (this) {
            if (this.pending == null) {
                this.pending = new PendingBatch(this);
                this.tasks.add(this.pending);
                first = true;
            }
            this.pending.add(messages, callback);
        }
        if (first) {
            this.tasks.flush();
        }
    }

    final void sendBatch(PendingBatch batch) {
        synchronized (this) {
            // Cleared only while this batch is still current, so a newer batch is not lost. Later
            // sends start a new batch.
            if (this.pending == batch) {
                this.pending = null;
            }
        }
        // Sent outside the lock. The batch itself is the callback that splits the replies.
        this.remote.send(batch.messages, batch);
    }

    @Override
    public void runInTransaction(RpcRequest request) {
        this.remote.runInTransaction(request);
    }
}
