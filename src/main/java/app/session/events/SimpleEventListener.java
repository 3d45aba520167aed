package app.session.events;

/**
 * Interface for the callback when an asynchronous request finished.
 *
 */
public interface SimpleEventListener {

    /**
     * Called when the request completes successfully.
     */
    void onSuccess();

    /**
     * Called when the request completes with errors.
     *
     * @param error the error
     */
    void onFailure(Throwable error);
}
