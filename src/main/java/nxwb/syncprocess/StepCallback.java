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

    StepCallback(ProcessCoordinator coordinator1, Countdown countdown1)
    {
        coordinator = coordinator1;
        countdown = countdown1;
    }
}
