/*
 * Builds one result callback per pull operation, and each callback keeps this factory so it can
 * reach the shared operation context when a result arrives.
 */
package nxwb.pullsync;

import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nxwb.versioncache.FetchUnchangedCallback;

public class CallbackFactory {
  final OperationContext context;
  
  public FetchUnchangedCallback createCallback(final PullOperation operation){
    return new ResultCallback(this, operation);
  }
  
  public CallbackFactory(OperationContext context){
    this.context = context;
  }
}
