/*
 * Bundles one sync worker with the undo queue, the state computed over that queue, and the runner
 * that acts on both. The queue is built first because the state wraps it, and the runner reads
 * both from this context.
 */
package nxwb.undo;

import nx.sync.internal.syncworker.SyncWorker;

public final class UndoContext {
  private final UndoQueue queue;
  private final UndoState state;
  private final UndoRunner planner;
  
  private final SyncWorker engine;

  public final UndoQueue getQueue() {
    return queue;
  }

  public final UndoState getState() {
    return state;
  }

  public final UndoRunner getPlanner() {
    return planner;
  }

  public final SyncWorker getEngine() {
    return engine;
  }

  public UndoContext(SyncWorker engine) {
    this.engine = engine;
    this.queue = new UndoQueue();
    this.state = new UndoState(queue);
    this.planner = new UndoRunner(this);
  }
}
