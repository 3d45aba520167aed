package nxwb.queue;

import java.util.ArrayList;
import java.util.List;

import nxwb.backend.Context;
import nxwb.tasks.Task;

/**
 * Queues tasks in a backend store; {@link #flush()} hands them to {@link #process(List)} as soon as no
 * transaction of the backend is open.
 */
public class TaskQueue
{
    private final Context context;

    private final List store;

    public TaskQueue(Context context, List store)
    {
        this.context = context;
        this.store = store;
    }

    public Context getContext()
    {
        return context;
    }

    public void add(Task task)
    {
        synchronized (store)
        {
            store.add(task);
        }
    }

    public void flush()
    {
        // Processing happens later on the context's executor, not within this call.
        context.getExecutor().submit(new QueueFlush(this));
    }

    final void processQueued()
    {
        List tasks;
        synchronized (store)
        {
            // Tasks are taken out under the lock but run outside it, so a task may add new tasks.
            // Those wait for the next flush.
            tasks = new ArrayList(store);
            store.clear();
        }
        // An empty queue never reaches process.
        if (!tasks.isEmpty())
            process(tasks);
    }

    /**
     * Executes the given tasks in order.
     */
    public void process(List tasks)
    {
        for (Task task : (List<Task>) tasks)
            task.execute();
    }
}
