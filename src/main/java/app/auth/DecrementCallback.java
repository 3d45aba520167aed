package app.auth;

import nxwb.util.Countdown;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ObjectNode;
import nxwb.node.ReferenceNode;
import nxwb.node.VoidNode;

/**
 * Counts down exactly once for each of the four lookup outcomes, error included. A failed node
 * lookup therefore still lets the batch move on, and the content of the result is never used.
 */
class DecrementCallback extends ReferenceCallback {
    final Countdown counter;
    final AuthorizationChecker checker;

    DecrementCallback(AuthorizationChecker authorizationChecker, Countdown counter) {
        super();
        checker = authorizationChecker;
        this.counter = counter;
    }

    @Override
    public void onReference(ReferenceNode referencenode) {
        counter.countDown();
    }

    @Override
    public void onVoid(VoidNode voidnode) {
        counter.countDown();
    }

    @Override
    public void onObject(ObjectNode objectnode) {
        counter.countDown();
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors are counted down like results, not passed to fail, so they never reach
        // CheckAllCallback.onError.
        counter.countDown();
    }

}
