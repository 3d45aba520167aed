package nx.sync.internal.syncworker.pull.operations;

/** How a node is pulled: resolved when it is unknown locally, else asked for its newer versions. */
public enum PullOperationOption {
    /**
     * For a node unknown locally; the other constant is for a known one.
     */
    RESOLVE_NODE,
    REQUEST_NEW_VERSION
}
