/*
 * Strategy that serves its request with a RequestNewVersionOperation.
 */
package nx.sync.internal.syncworker.pull.operations;

public class RequestNewVersionStrategy extends OperationStrategy {

    public RequestNewVersionStrategy(SynchronizeNodeRequest request) {
        super(request);
    }

    @Override
    public PullOperation createOperation() {
        return new RequestNewVersionOperation(this);
    }
}
