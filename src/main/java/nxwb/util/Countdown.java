package nxwb.util;

/**
 * Counts finished steps down to 0 and then calls {@link #onComplete()} once; the first failure
 * calls {@link #onError(Throwable)} instead, and later steps are ignored. The hooks are not called
 * from the constructor: whoever creates a Countdown of 0 calls onComplete() itself.
 */
public abstract class Countdown {

    private int count;

    private boolean done;

    public Countdown(int count) {
        this.count = count;
    }

    public synchronized void countDown() {
        // Decrements before comparing, so a start of 0 or less completes on the first step. With 2
        // steps, the second calls onComplete.
        if (!done && --count <= 0) {
            done = true;
            onComplete();
        }
    }

    /**
     * Hooks run while this monitor is held.
     */
    public synchronized void fail(Throwable error) {
        if (!done) {
            done = true;
            onError(error);
        }
    }

    public abstract void onComplete();

    public abstract void onError(Throwable error);
}
