/*
 * Reports how checking a step list ended; any earlier applied steps are already undone when a
 * method runs.
 */
package app.sync.connections;

import nx.persistence.validationmessages.ValidationMessage;
import app.sync.connections.VersionedNetworkConnection.VersionConflictType;
import nx.versions.nodes.v01.ChainedVersionData;

public interface SyncCallback
{

  void onDone();

  /**
   * step is the zero-based index of the step that failed.
   */
  void onConflict( int step, VersionConflictType conflict );

  void onFailure( int step, ChainedVersionData version, ValidationMessage message );

}
