package app.session.events;

import api.labels.KeyValueSource;

/**
 * Helper interface that propagates an error or an exception to the caller.
 *
 */
public interface FailureAwareListener {

    /**
     * Invoked when the async request completes successfully.
     *
     * @param partialResult the result of the operation
     */
    void onResult(KeyValueSource partialResult);

    /**
     * Invoked when the async request completes with errors.
     *
     * @param error the error of the operation
     */
    void onFailure(Throwable error);
}
