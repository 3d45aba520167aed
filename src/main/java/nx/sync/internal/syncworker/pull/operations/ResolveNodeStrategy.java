/*
 * Strategy that serves its request with a ResolveNodeOperation.
 */
package nx.sync.internal.syncworker.pull.operations;

public final class ResolveNodeStrategy extends OperationStrategy {

    public ResolveNodeStrategy(SynchronizeNodeRequest request) {
        super(request);
    }

    @Override
    public PullOperation createOperation() {
        return new ResolveNodeOperation(this);
    }
}
