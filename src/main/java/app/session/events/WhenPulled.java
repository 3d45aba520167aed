package app.session.events;

/**
 * onSuccess is final, so subclasses react to success only through onPull.
 */
public abstract class WhenPulled implements SimpleEventListener {

    public static final WhenPulled NO_OP = new NoOpPull();

    /**
     * Called when the request finished pulling all available versions.
     */
    public abstract void onPull();

    // CALLBACKS

    /**
     * @inheritDoc
     */
    @Override
    public final void onSuccess() {
        onPull();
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
        throw new RuntimeException("Exception while pulling updates from remote partner. Override onFailure(...) of " +
                "WhenPulled to catch this exception.", error);
    }
}
