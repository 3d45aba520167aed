/*
 * Drives the two halves of a pull round. dispatch turns every pending request into an operation
 * strategy, registers it, groups the strategies by reference and executes each group.
 * runOperations takes all queued completions, removes them from the queue along with their steps
 * and requests, then executes each completion.
 */
package nxwb.pullsync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.sync.internal.syncworker.pull.operations.ChainedOperation;
import nx.sync.internal.syncworker.pull.operations.OperationStrategy;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

public class OperationRunner {
  private final OperationContext context;
  
  public final void runOperations()  {
    // The list is copied because the view hands back a live read-only view of the queue's list,
    // and removeProcessed empties that list.
    List completions = new ArrayList(context.getView().getCompletions());
    assert completions.size() > 0;
    // Removal comes before execution, so any completions or requests queued while these run are
    // left for a later round.
    context.getQueue().removeProcessed(completions );
    assert completions.size() > 0;
    assert context.getView().getCompletions().size() == 0;
    for (Iterator i = completions.iterator(); i.hasNext();) {
      ChainedOperation completion = (ChainedOperation)i.next();
      completion.execute(context);
    }
  }
  
  public final void dispatch() {
    List pendingRequests = context.getView().getPendingRequests();
    assert pendingRequests.size() > 0;

    List operations = new ArrayList(pendingRequests.size());
    
    for (Iterator i = pendingRequests.iterator(); i.hasNext();) {
      SynchronizeNodeRequest request = (SynchronizeNodeRequest)i.next();
      OperationStrategy operation = request.createStrategy(context);
      // Registering the operation makes its request count as processed, so it no longer appears
      // among the pending requests.
      context.getQueue().addOperation(operation);
      operations.add(operation);
    }
    
    // Requests that share a reference become a single PullOperation, so each reference is executed
    // once per dispatch.
    for (Iterator i = OperationUtil.groupOperations(operations).iterator(); i.hasNext();) {
      PullOperation operation = (PullOperation)i.next();
      operation.execute(context);
    }
    
    assert !context.getView().hasPendingRequests() :
      "All unsent synchronization requests should have been sent. But requests still unsent after operation completed.\n" +
      "  Remaining requests: [" + context.getView().getPendingRequests() + "]\n" +
      "  Initial requests: [" + pendingRequests + "]";
  }

  public OperationRunner (OperationContext context) {
    this.context = context;
  }
}
