package nx.sync.internal.syncworker;

import nxwb.operations.Completion;

class SyncWorkerCompletion implements Completion {

    final SyncWorker worker;

    SyncWorkerCompletion(SyncWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onDone() {
        worker.runNextOperation();
    }

    @Override
    public void onFailure(Throwable error) {
        throw new RuntimeException(error);
    }
}
