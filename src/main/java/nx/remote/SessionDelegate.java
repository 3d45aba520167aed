package nx.remote;

import nxwb.queue.TaskQueue;
import nxwb.tasks.Task;
import nxwb.tasks.TaskSink;

/**
 * A {@link TaskSink} instance that delegates all invocations to a
 * {@link TaskQueue} instance.
 */
final class SessionDelegate extends TaskSink
{
    /**
     * Only flush and add are forwarded. Any other TaskSink behaviour is inherited rather than
     * delegated.
     */
    final TaskQueue delegate;
    
    SessionDelegate(TaskQueue cns) {
        this.delegate = cns;
    }
    
    @Override
    public void flush() {
        delegate.flush();        
    }
    
    @Override
    public void add(final Task mutation) {
        delegate.add(mutation);
    }
}
