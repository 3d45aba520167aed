package nxwb.syncprocess;

import nxwb.requests.Commit;
import nxwb.requests.Listener;

class RequestCallback
    implements Listener
{
    final Listener listener;
    final Commit commit;
    final ProcessCoordinator coordinator;

    @Override
    public void onDone()
    {
        listener.onDone();
    }

    @Override
    public void onError(Throwable e)
    {
        coordinator.requestLog.recordError(commit.getRequest(), e);
        listener.onDone();
    }

    RequestCallback(ProcessCoordinator coordinator1, Listener listener1, Commit commit1)
    {
        coordinator = coordinator1;
        listener = listener1;
        commit = commit1;
    }
}
