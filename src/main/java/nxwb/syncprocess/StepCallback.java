/*
 * Steps a shared Countdown once per finished item: a success counts it down and a failure is
 * passed to the countdown's fail method. startAll gives each deferred item its own StepCallback
 * over one shared CountdownCallback.
 */
package nxwb.syncprocess;

import app.session.events.SimpleEventListener;
import nxwb.util.Countdown;

class StepCallback
    implements SimpleEventListener
{
    final Countdown countdown;
    final ProcessCoordinator coordinator;

    @Override
    public void onSuccess()
    {
        countdown.countDown();
    }

    @Override
    public void onFailure(Throwable e)
    {
        countdown.fail(e);
    }

    StepCallback(ProcessCoordinator coordinator, Countdown countdown)
    {
        this.coordinator = coordinator;
        this.countdown = countdown;
    }
}
