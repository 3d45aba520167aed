package nxwb.tasks;

/**
 * A unit of work that is queued and executed later.
 */
public interface Task
{
    /**
     * Called when the collecting sink runs its tasks, not when the task is added.
     */
    void execute();
}
