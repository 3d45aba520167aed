/*
 * Holds the three stages of pull work as ordered lists: requests waiting to be synchronized,
 * operation strategies built from them, and completions reported for operations. Items enter
 * through the add methods and leave only together, through removeProcessed.
 */
package nxwb.pullsync;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import nx.sync.internal.syncworker.pull.operations.ChainedOperation;
import nx.sync.internal.syncworker.pull.operations.OperationStrategy;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

public class RequestQueue {
  private final List requests = new LinkedList();
  private final List operations = new LinkedList();
  private final List completions = new LinkedList();
  
  public final void addRequest(SynchronizeNodeRequest request) {
    assert !requests.contains(request);
    requests.add(request);
  }
  
  public final void addOperation(OperationStrategy operation) {
    assert !operations.contains(operation);
    operations.add(operation);
  }
  
  public final void addCompletion(ChainedOperation completion) {
    assert !completions.contains(completion);
    completions.add(completion);
  }
  
  /**
   * These are read-only views backed by the live lists, so callers see later changes and must copy
   * a list before iterating across a removal.
   */
  public final List getRequests() {
    return Collections.unmodifiableList(requests);
  }
  
  public final List getOperations() {
    return Collections.unmodifiableList(operations);
  }
  
  public final List getCompletions() {
    return Collections.unmodifiableList(completions);
  }
  
  /**
   * Given completions, this also removes every step of their groups and the requests of those
   * steps. For example, one completion for a group of two steps removes one completion, two
   * strategies and two requests.
   */
  public final void removeProcessed(List completions) {
    List operations = OperationUtil.flattenOperations(completions);
    List requests = OperationUtil.extractRequests(operations);

    this.completions.removeAll(completions);
    this.operations.removeAll(operations);
    this.requests.removeAll(requests);
  }
}
