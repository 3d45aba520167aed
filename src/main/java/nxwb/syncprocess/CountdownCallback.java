/*
 * Bridges a Countdown to a SimpleEventListener: the countdown's error hook passes the throwable to
 * the listener's onFailure, and its completion hook calls onSuccess. ProcessCoordinator.startAll
 * builds one for each batch of deferred items.
 */
package nxwb.syncprocess;

import app.session.events.SimpleEventListener;
import nxwb.util.Countdown;

class CountdownCallback extends Countdown
{
    final SimpleEventListener listener;
    final ProcessCoordinator coordinator;

    /**
     * The counter is the number of steps to wait for; startAll passes the size of the deferred
     * list.
     */
    CountdownCallback(ProcessCoordinator coordinator, int counter, SimpleEventListener callback)
    {
        super(counter);
        this.coordinator = coordinator;
        listener = callback;
    }

    @Override
    public void onError(Throwable e)
    {
        listener.onFailure(e);
    }

    @Override
    public void onComplete()
    {
        listener.onSuccess();
    }
}
