/*
 * Listener that ignores every synchronization outcome. OperationUtil returns it for groups with no
 * steps beyond the first, so there is nobody extra to notify.
 */
package nxwb.pullsync;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nxwb.sync.SyncMarker;

final class NoOpResultHandler extends WhenSynchronized {
  @Override
  public void onSynchronized(Object result, SynchronizationResult mergeResult) {
  }
  
  @Override
  public void onUndefined(Reference reference) {
  }

  @Override
  public void onUnauthorized(SyncMarker marker, String message) {
  }
  
  @Override
  public void onError(Throwable error){
  }
}
