/*
 * Keeps result listeners in a list and notifies each of them of successes or errors in
 * registration order; an error with no listener registered is rethrown as a RuntimeException.
 */
package app.session.tokens;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nx.remote.ErrorHolder;
import nx.remote.ResultDispatcher;
import nx.remote.ResultListener;

/**
 * Default error handler.
 *
 */
public class DefaultResultDispatcher implements ResultDispatcher {

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    private final List listeners = new LinkedList();
    /**
     * Shared by every instance and handed to listeners for errors that have no explicit cause.
     */
    private static final ErrorHolder defaultHandler = new ErrorHolder();

    /**
     * @inheritDoc
     */
    @Override
    public void addListener(ResultListener l) {
        this.listeners.add(l);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void publish(Object result) {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((ResultListener) it.next()).onSuccess(result);
        }
    }

    private final void dispatchError(Object key, Throwable error, ErrorHolder resolver) {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((ResultListener) it.next()).onFailure(key, error, resolver);
        }
        // This check runs after the loop, so with no listeners the error reaches the caller of
        // publishError.
        if (this.listeners.size() == 0) {
            throw new RuntimeException("Exception reported in background task. Define an explicit " +
                    "AsyncEventHandler to catch this exception.", error);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void publishError(Object source, Throwable error) {
        dispatchError(source, error, defaultHandler);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void publishErrorWithCause(Object source, Throwable error, Throwable cause) {
        // A fresh holder for each call carries the cause, so listeners see it without the shared
        // default holder being changed.
        ErrorHolder resolver = new ErrorHolder();
        resolver.error = cause;

        dispatchError(source, error, resolver);
    }


}
