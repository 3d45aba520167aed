package nxwb.backend;

import app.session.events.SimpleEventListener;

/**
 * LocalBackend runs completions on the thread that ends the outermost transaction.
 */
public interface CompletionExecutor
{
    /**
     * Calls the listener once no transaction is open: at once, or when the outermost transaction ends.
     */
    void submit(SimpleEventListener listener);
}
