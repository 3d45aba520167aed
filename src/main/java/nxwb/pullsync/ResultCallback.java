/*
 * Converts the outcome of fetching new versions for a pull operation into a completion. It passes
 * that completion to the shared context, which queues it and runs the sync worker's next
 * operation. Each callback builds exactly one completion.
 */
package nxwb.pullsync;

import java.util.List;

import nx.sync.internal.syncworker.pull.operations.ApplyNewVersionsOperation;
import nx.sync.internal.syncworker.pull.operations.ErrorOperation;
import nx.sync.internal.syncworker.pull.operations.FailureMessageOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.UnchangedNodeOperation;
import nxwb.sync.SyncMarker;
import nxwb.versioncache.FetchUnchangedCallback;

class ResultCallback implements FetchUnchangedCallback {
  private final PullOperation operation;
  final CallbackFactory factory;
  
  @Override
  public void onVersions(List versions) {
    ApplyNewVersionsOperation completion = new ApplyNewVersionsOperation(operation, versions);
    factory.context.completeOperation(completion);
  }
  
  @Override
  public void onFailure(Throwable t){
    ErrorOperation completion = new ErrorOperation(operation, t);
    factory.context.completeOperation(completion);
  }
  
  /**
   * An empty result is handled the same way as an unchanged one: both produce an
   * UnchangedNodeOperation.
   */
  @Override
  public void onEmpty() {
    UnchangedNodeOperation completion = new UnchangedNodeOperation(operation);
    factory.context.completeOperation(completion);
  }

  @Override
  public void onUnchanged() {
    UnchangedNodeOperation completion = new UnchangedNodeOperation(operation);
    factory.context.completeOperation(completion);
  }

  @Override
  public void onUnauthorized(SyncMarker marker, String message) {
    FailureMessageOperation completion = new FailureMessageOperation(operation, marker, message);
    factory.context.completeOperation(completion);
  }
  
  public ResultCallback (CallbackFactory factory, PullOperation operation){
    this.factory = factory;
    this.operation = operation;
  }
}
