/*
 * Computes derived states of a request queue without storing any of them. Pending requests are
 * those not yet turned into operations, and pending operations are those whose group has no
 * completion yet. Each call rebuilds its answer from the queue's current lists.
 */
package nxwb.pullsync;

import java.util.ArrayList;
import java.util.List;

public class RequestView {
  private final RequestQueue queue;
  
  public final List getPendingRequests() {
    List requests = queue.getRequests();
    List processedRequests = OperationUtil.extractRequests(queue.getOperations());
    
    List pending = new ArrayList(requests.size());
    pending.addAll(requests);
    // Example: with requests r1, r2 and r3, and an operation built only for r1, r2 and r3 are left
    // pending.
    pending.removeAll(processedRequests);
    
    return pending;
  }
  
  public final List getPendingOperations() {
    List operations = queue.getOperations();
    List completedOperations = OperationUtil.flattenOperations(queue.getCompletions());
    
    List pending = new ArrayList(operations.size());
    pending.addAll(operations);
    // Removal uses equals and covers every step of each completed group.
    pending.removeAll(completedOperations);
    
    return pending;
  }
  
  public final List getCompletions() {
    return queue.getCompletions();
  }
  
  public final boolean hasPendingOperations() {
    return getPendingOperations().size() > 0;
  }
  
  public final boolean hasCompletions() {
    return getCompletions().size() > 0;
  }
  
  public final boolean hasPendingRequests() {
    return getPendingRequests().size() > 0;
  }
  
  public RequestView(RequestQueue queue) {
    this.queue = queue;
  }
}
