package nxwb.undoentries;

import nx.sync.grammars.SynchronizationCallback;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A local version whose commit failed for good: it is undone and not applied again.
 */
public class FailedUndo extends UndoEntry {

  /**
   * Adds no state; the type alone marks the undo as final.
   */
  public FailedUndo(ChainedVersionData version, SynchronizationCallback callback) {
    super(version, callback);
  }
}
