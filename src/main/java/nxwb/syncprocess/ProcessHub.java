/*
 * Creates one RequestLog and hands that same instance to both the ProcessStateView and the
 * ProcessCoordinator, so state queries and coordinator actions read and change the same lists. The
 * getters expose all three parts.
 */
package nxwb.syncprocess;

import nx.sync.internal.syncworker.SyncWorker;

public class ProcessHub
{
    private final ProcessStateView processState;
    private final RequestLog requestLog = new RequestLog();
    private final ProcessCoordinator coordinator;

    public ProcessHub(SyncWorker worker)
    {
        processState = new ProcessStateView(requestLog);
        coordinator = new ProcessCoordinator(worker, processState, requestLog);
    }

    public ProcessStateView getProcessState()
    {
        return processState;
    }

    public RequestLog getRequestLog()
    {
        return requestLog;
    }

    public ProcessCoordinator getCoordinator()
    {
        return coordinator;
    }
}
