package nx.sync.internal.syncworker;

/** The worker as handed to the operations it dispatches. */
public final class Dispatcher {

    private final SyncWorker worker;

    Dispatcher(SyncWorker worker) {
        this.worker = worker;
    }

    public SyncWorker getWorker() {
        return worker;
    }
}
