package nxwb.undoentries;

import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A version to be applied again once its undo is done.
 */
public class Reinstatement {
  private final UndoEntry undo;
  private final ChainedVersionData version;

  /**
   * Pairs the undo with the version to apply after it. Both are held as given.
   */
  public Reinstatement(UndoEntry undo, ChainedVersionData version) {
    this.undo = undo;
    this.version = version;
  }

  public UndoEntry getUndo() {
    return undo;
  }

  public ChainedVersionData getVersion() {
    return version;
  }
}
