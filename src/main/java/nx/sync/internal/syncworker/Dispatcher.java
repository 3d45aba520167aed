package nx.sync.internal.syncworker;

/** The worker as handed to the operations it dispatches; offers nothing yet. */
public final class Dispatcher {

    /**
     * The worker argument is not kept, so this holds no state.
     */
    Dispatcher(SyncWorker worker) {
    }
}
