/*
 * Item notified through onReady; WorkQueueAdapter registers items as listeners on the sync worker.
 */
package nxwb.sync;

public interface WorkItem {

    public void onReady();
}
