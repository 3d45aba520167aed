/*
 * Binds a SynchronizeNodeRequest to the kind of PullOperation that serves it.
 */
package nx.sync.internal.syncworker.pull.operations;

public abstract class OperationStrategy {

    private final SynchronizeNodeRequest request;

    public SynchronizeNodeRequest getRequest() {
        return request;
    }

    public abstract PullOperation createOperation();

    public OperationStrategy(SynchronizeNodeRequest request) {
        this.request = request;
    }
}
