package nxwb.syncprocess;

import nxwb.requests.Listener;
import nxwb.util.Countdown;

class CountdownCallback extends Countdown
{
    final Listener listener;
    final ProcessCoordinator coordinator;

    CountdownCallback(ProcessCoordinator coordinator1, int counter, Listener callback)
    {
        super(counter);
        coordinator = coordinator1;
        listener = callback;
    }

    @Override
    public void onError(Throwable e)
    {
        listener.onError(e);
    }

    @Override
    public void onDone()
    {
        listener.onDone();
    }
}
