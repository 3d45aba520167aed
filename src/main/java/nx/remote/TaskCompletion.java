/*
 * Forwards the success or failure of a submitted TransactionTask to that task's RpcRequest; the
 * task is kept only to reach its callback.
 */
package nx.remote;

import app.session.events.SimpleEventListener;

/**
 * Provides feedback for a completed {@link TransactionTask}.
 */
class TaskCompletion implements SimpleEventListener 
{
    final TransactionTask task;
    
    TaskCompletion(TransactionTask task) {
        this.task = task;
    }
    
    @Override
    public void onSuccess() {
        task.callback.onSuccess();    
    }
    
    @Override 
    public void onFailure(Throwable t) {
        task.callback.onFailure(t);
    }
}
