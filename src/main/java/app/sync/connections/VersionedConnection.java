package app.sync.connections;

import java.util.List;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public interface VersionedConnection
{

  void resolveReference( Reference reference, ReferenceCallback callback );

  /**
   * Reports the versions after the given one up to the latest, without the given one itself, or
   * calls onEmpty when it is already the latest.
   */
  void getVersionsSince( Addressable base, Reference version, VersionListCallback callback );

  void commitVersion( ChainedVersionData version, RelativeVersionData relativeData, CommitCallback callback );

  /**
   * Keeps the base version plus the newest versions and reports how many were removed.
   */
  void removeOldVersions( Addressable base, int numberOfVersionsToKeep, VersionCountCallback callback );

  /**
   * Checks a list of version steps: each step is applied temporarily and
   * validated, conflicts are checked once per node, and all applied steps are
   * undone afterwards.
   * 
   * @param steps
   *          A list of steps in the order they have been made;
   *          <code>steps.get(0)</code> is the oldest.
   * @param callback
   *          A callback with the result of syncing
   */
  void commitVersions( List<PendingVersion> steps, SyncCallback callback );

}
