package app.session.events;

/**
 * onSuccess is final, so subclasses react to success only through onCommit.
 */
public abstract class WhenCommitted implements SimpleEventListener {

    public static final WhenCommitted NO_OP = new NoOpCommit();

    /**
     * Called when the request completed successfully.
     */
    public abstract void onCommit();

    // CALLBACKS

    /**
     * @inheritDoc
     */
    @Override
    public final void onSuccess() {
        onCommit();
    }

    /**
     * @inheritDoc
     * <p/>
     * Throws a RuntimeException with additional context. Implementers can override this to handle exceptions.
     */
    @Override
    public void onFailure(Throwable error) {
        // Without an override, every failure becomes an unchecked exception thrown to whoever
        // delivers the failure.
        throw new RuntimeException("Exception while committing to remote partner. Override onFailure(...) of " +
                "WhenCommited to catch this exception.", error);
    }
}
