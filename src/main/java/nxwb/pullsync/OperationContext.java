/*
 * Wires the pull-sync pieces around one sync worker: a queue of requests, operations and
 * completions, a view that computes what is pending, a runner, and factories for connection and
 * result callbacks. Each piece receives this context, so they all share the same queue.
 */
package nxwb.pullsync;

import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.internal.syncworker.pull.operations.ChainedOperation;

public class OperationContext {
  private final RequestQueue queue;
  private final RequestView view;
  private final OperationRunner executor;
  private final ConnectionFactory connections;
  private final CallbackFactory callbacks;
  
  private final SyncWorker syncWorker;
  
  public SyncWorker getSyncWorker() {
    return syncWorker;
  }
  
  /**
   * The completion is queued before the worker is told to run its next operation, so it is already
   * in the queue when that call runs.
   */
  public final void completeOperation(ChainedOperation completion){
    getQueue().addCompletion(completion);
    syncWorker.runNextOperation();
  }
  
  public OperationRunner getExecutor() {
    return executor;
  }

  public RequestQueue getQueue() {
    return queue;
  }

  public RequestView getView() {
    return view;
  }

  public ConnectionFactory getConnections() {
    return connections;
  }

  public CallbackFactory getCallbacks() {
    return callbacks;
  }

  public OperationContext(SyncWorker syncWorker) {
    this.syncWorker = syncWorker;
    // The queue is created before the view, because the view wraps it. The runner and factories
    // only store this context here, so they must not use it during construction.
    queue = new RequestQueue ();
    view = new RequestView(queue);
    executor = new OperationRunner(this);
    connections = new ConnectionFactory(this);
    callbacks = new CallbackFactory(this);
  }
}
