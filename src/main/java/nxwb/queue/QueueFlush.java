package nxwb.queue;

import app.session.events.SimpleEventListener;

/**
 * Processes the tasks of a {@link TaskQueue} once its backend lets it.
 */
final class QueueFlush implements SimpleEventListener
{
    final TaskQueue queue;

    QueueFlush(TaskQueue queue)
    {
        this.queue = queue;
    }

    @Override
    public void onSuccess()
    {
        // Runs on the context's executor once that executor reports success.
        queue.processQueued();
    }

    @Override
    public void onFailure(Throwable error)
    {
        // On failure nothing is taken out of the store, so the tasks wait for the next flush.
        throw new IllegalStateException("Processing queued tasks failed.", error);
    }
}
