package nxwb.syncprocess;

import app.session.events.SimpleEventListener;
import nxwb.util.Countdown;

class CountdownCallback extends Countdown
{
    final SimpleEventListener listener;
    final ProcessCoordinator coordinator;

    CountdownCallback(ProcessCoordinator coordinator1, int counter, SimpleEventListener callback)
    {
        super(counter);
        coordinator = coordinator1;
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
