package nxwb.tasks;

/**
 * Collects {@link Task}s; {@link #flush()} runs the collected tasks as soon as no transaction is open.
 */
public abstract class TaskSink
{
    public abstract void add(Task task);

    /**
     * A call while a transaction is open may run nothing yet; the tasks stay collected.
     */
    public abstract void flush();
}
