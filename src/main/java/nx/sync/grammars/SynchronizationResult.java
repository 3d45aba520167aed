package nx.sync.grammars;

/** Tells whether a synchronized node has changed. */
public enum SynchronizationResult {
    /**
     * Handed to onSynchronized with the node; LoadCallback ignores it.
     */
    CHANGED,
    UNCHANGED
}
