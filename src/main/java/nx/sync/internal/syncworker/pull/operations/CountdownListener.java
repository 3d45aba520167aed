/*
 * Listener for each node request in one batch: each answer updates the shared Countdown.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nxwb.sync.SyncMarker;
import nxwb.util.Countdown;

class CountdownListener extends WhenSynchronized {

    final Countdown countdown;
    final ApplyNewVersionsOperation operation;

    CountdownListener(ApplyNewVersionsOperation operation, Countdown countdown) {
        super();
        this.operation = operation;
        this.countdown = countdown;
    }

    /**
     * Success, undefined and unauthorized answers all count down alike, so only an error stops the
     * batch from reaching its re-synchronization step.
     */
    @Override
    public void onSynchronized(Object result, SynchronizationResult type) {
        countdown.countDown();
    }

    @Override
    public void onUndefined(Reference reference) {
        countdown.countDown();
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String message) {
        countdown.countDown();
    }

    /**
     * Passes the error to the countdown instead of counting down.
     */
    @Override
    public void onError(Throwable t) {
        countdown.fail(t);
    }
}
