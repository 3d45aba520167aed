package nxwb.syncprocess;

import nxwb.requests.Listener;
import nxwb.util.Countdown;

class StepCallback
    implements Listener
{
    final Countdown countdown;
    final ProcessCoordinator coordinator;

    @Override
    public void onDone()
    {
        countdown.countDown();
    }

    @Override
    public void onError(Throwable e)
    {
        countdown.countDown(e);
    }

    StepCallback(ProcessCoordinator coordinator1, Countdown countdown1)
    {
        coordinator = coordinator1;
        countdown = countdown1;
    }
}
