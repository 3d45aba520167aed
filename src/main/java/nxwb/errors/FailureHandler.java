package nxwb.errors;

/**
 * Receives failures that happened while handling messages.
 */
public interface FailureHandler {

    /**
     * @param source the messages (or other object) being handled
     * @param error the failure
     * @param cause its cause, may be <code>null</code>
     */
    void handleFailure(Object source, Throwable error, Throwable cause);
}
