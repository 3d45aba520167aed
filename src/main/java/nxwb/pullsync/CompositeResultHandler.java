/*
 * Fans a single synchronization outcome out to the listeners of several grouped steps. It reads
 * each listener from that step's request at call time, not when the handler is built.
 */
package nxwb.pullsync;

import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nx.sync.internal.syncworker.pull.operations.OperationStrategy;
import nxwb.sync.SyncMarker;

// forwards every callback to the listeners of all steps but the first
final class CompositeResultHandler extends WhenSynchronized {
  final List operations;
  
  CompositeResultHandler(List operations){
    this.operations = operations;
  }
  
  @Override
  public void onSynchronized(Object result, SynchronizationResult mergeResult) {
    // The loop starts at index 1, so the first step is skipped. With three steps the listeners of
    // steps 1 and 2 are called, and with one step none are.
    for (int i = 1; i <= operations.size()-1; i++){
      handlerAt(i).onSynchronized(result, mergeResult);
    }
  }
  
  @Override
  public void onUndefined(Reference reference) {
    for (int i = 1; i <= operations.size()-1; i++){
      handlerAt(i).onUndefined(reference);
    }
  }

  @Override
  public void onUnauthorized(SyncMarker marker, String message) {
    for (int i = 1; i <= operations.size()-1; i++){
      handlerAt(i).onUnauthorized(marker, message);
    }
  }
  
  @Override
  public void onError(Throwable error){
    for (int i = 1; i <= operations.size()-1; i++){
      handlerAt(i).onError(error);
    }
  }
  
  /**
   * Every entry in the list must be an OperationStrategy, or this cast throws ClassCastException.
   */
  private final WhenSynchronized handlerAt(int i){
    return ((OperationStrategy)operations.get(i)).getRequest().getListener();
  }
}
