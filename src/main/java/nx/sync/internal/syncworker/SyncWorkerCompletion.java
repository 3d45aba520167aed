/*
 * Restarts the worker's step loop once commit responses have been processed; a failure is rethrown
 * wrapped in a RuntimeException instead.
 */
package nx.sync.internal.syncworker;

import app.session.events.SimpleEventListener;

class SyncWorkerCompletion implements SimpleEventListener {

    final SyncWorker worker;

    SyncWorkerCompletion(SyncWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onSuccess() {
        worker.runNextOperation();
    }

    @Override
    public void onFailure(Throwable error) {
        throw new RuntimeException(error);
    }
}
