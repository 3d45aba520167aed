/*
 * Queue of work items that can also report whether any work is pending.
 */
package nxwb.sync;

public interface WorkQueue {

    public void enqueue(WorkItem item);

    public boolean isIdle();
}
