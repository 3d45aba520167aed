/*
 * Base for operations that follow a PullOperation and act on its reference through getParent().
 */
package nx.sync.internal.syncworker.pull.operations;

import nxwb.pullsync.OperationContext;

public abstract class ChainedOperation {

    private final PullOperation parent;

    public abstract void execute(OperationContext context);

    public PullOperation getParent() { return parent; }

    public ChainedOperation(PullOperation parent) {
        this.parent = parent;
    }
}
