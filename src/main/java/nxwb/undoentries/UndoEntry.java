package nxwb.undoentries;

import nx.sync.grammars.SynchronizationCallback;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A local version to be undone, and the callback of its commit.
 */
public class UndoEntry {
  private final ChainedVersionData version;
  private final SynchronizationCallback callback;

  /**
   * Both values are stored as given, without null checks. The callback belongs to the version's
   * commit.
   */
  public UndoEntry(ChainedVersionData version, SynchronizationCallback callback) {
    this.version = version;
    this.callback = callback;
  }

  public ChainedVersionData getVersion() {
    return version;
  }

  public SynchronizationCallback getCallback() {
    return callback;
  }
}
