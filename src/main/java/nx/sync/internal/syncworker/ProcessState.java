package nx.sync.internal.syncworker;

/** The state of a subprocess of the {@link SyncWorker}. */
public interface ProcessState {
}
