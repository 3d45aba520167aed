/*
 * Wraps a caller's listener for one commit: success passes straight through, while a failure is
 * first stored in the coordinator's RequestLog under the commit's request and then forwarded.
 */
package nxwb.syncprocess;

import app.session.events.SimpleEventListener;
import nxwb.requests.Commit;

class RequestCallback
    implements SimpleEventListener
{
    final SimpleEventListener listener;
    final Commit commit;
    final ProcessCoordinator coordinator;

    @Override
    public void onSuccess()
    {
        listener.onSuccess();
    }

    @Override
    public void onFailure(Throwable e)
    {
        // Recording before forwarding means the error is already in the log when the listener
        // reacts.
        coordinator.requestLog.recordError(commit.getRequest(), e);
        listener.onFailure(e);
    }

    RequestCallback(ProcessCoordinator coordinator, SimpleEventListener listener, Commit commit)
    {
        this.coordinator = coordinator;
        this.listener = listener;
        this.commit = commit;
    }
}
