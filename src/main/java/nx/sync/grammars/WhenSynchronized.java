package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nxwb.sync.SyncMarker;

public abstract class WhenSynchronized {

    public abstract void onSynchronized(Object object, SynchronizationResult result);

    public abstract void onUnauthorized(SyncMarker marker, String node);

    /** The default instance, which throws exceptions in case of problems. */
    public static WhenSynchronized defaultInstance = new DefaultWhenSynchronized();

    /**
     * Unless overridden, every synchronization error is rethrown as a RuntimeException that keeps
     * the original error as its cause.
     */
    public void onError(Throwable error) {
        throw new RuntimeException("Error while synchronizing: ["+error.getMessage()+"]", error);
    }

    /** Called when an undefined node was synchronized. */
    public abstract void onUndefined(Reference reference);
}
