/*
 * Static helpers for a pull round. They group operation strategies by reference into pull
 * operations, map between completions, their steps and requests, pick which listeners hear a
 * group's result, and forward progress events to the sync worker's pull listener.
 * firstResultHandler returns the listener of a group's first step, and resultHandlerFor covers the
 * remaining steps.
 */
package nxwb.pullsync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.persistence.ModifyingStatement;
import nx.sync.grammars.WhenSynchronized;
import nx.sync.internal.syncworker.pull.operations.ChainedOperation;
import nx.sync.internal.syncworker.pull.operations.OperationStrategy;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.versions.nodes.v01.ChainedVersionData;

public class OperationUtil {
  /**
   * One shared instance serves every single-step group, since it holds no state.
   */
  private static final WhenSynchronized emptyHandler = new  NoOpResultHandler();

  /**
   * Groups keep the order in which each reference first appears. For strategies with references A,
   * B, A the result is two groups: A holds the first and third, and B holds the second.
   */
  public static final List groupOperations(List operations) {
    ArrayList groupedOperations = new ArrayList(operations.size());
    
    for (Iterator<OperationStrategy> i = operations.iterator(); i.hasNext(); ) {
      findOrCreateGroup(i.next(), groupedOperations);
    }
    return groupedOperations;
  }

  /**
   * This is a linear search over the existing groups, so grouping n strategies can take up to n
   * squared reference comparisons. References are compared with equals, so distinct but equal
   * references share a group.
   */
  private static final PullOperation findOrCreateGroup(OperationStrategy operation, List groupedOperations){
    for (Iterator i = groupedOperations.iterator(); i.hasNext();) {
      PullOperation group = (PullOperation)i.next();
      if (group.getReference().equals(operation.getRequest().getReference())) {
        group.addStep(operation);
        return group;
      }
    }

    PullOperation group = operation.createOperation();
    groupedOperations.add(group);
    return group;
  }

  public static final List extractRequests(List operations) {
    List requests = new ArrayList(operations.size());

    for (Iterator i = operations.iterator(); i.hasNext();) {
      OperationStrategy op = (OperationStrategy)i.next();
      requests.add(op.getRequest());
    }
    return requests;
  }

  /**
   * Each completion adds all steps of its parent group, so two completions of the same group add
   * its steps twice.
   */
  public static final List flattenOperations(List completions) {
    List operations = new ArrayList(completions.size());

    for (Iterator i = completions.iterator(); i.hasNext();) {
      ChainedOperation completion = (ChainedOperation)i.next();
      operations.addAll(completion.getParent().getSteps());
    }
    return operations;
  }
  
  public static final WhenSynchronized firstResultHandler(ChainedOperation completion){
    List operations = completion.getParent().getSteps();
    // Index 0 is the first step, which CompositeResultHandler skips, so the two handlers together
    // cover each step once.
    assert operations.size() >= 1;
    return ((OperationStrategy)operations.get(0)).getRequest().getListener();
  }
  
  public static final WhenSynchronized resultHandlerFor(ChainedOperation completion){
    List operations = completion.getParent().getSteps();
    // With zero or one step there is nobody beyond the first listener to notify, so the no-op
    // handler is returned instead of an empty composite.
    if(operations.size() <= 1) {
      return emptyHandler;
    }
    else {
      return new CompositeResultHandler(operations);
    }
  }
  
  public static final void recordOperation(PullOperation pullOperation, OperationContext context){
    context.getSyncWorker().getListeners().getPullListener().operationStarted(pullOperation.getReference());
  }
  
  public static final void recordCompletion(ChainedOperation completion, OperationContext context){
    context.getSyncWorker().getListeners().getPullListener().operationCompleted(completion.getParent().getReference());
  }
  
  public static final void recordCancellation(ChainedOperation completion, OperationContext context){
    context.getSyncWorker().getListeners().getPullListener().operationCancelled(completion.getParent().getReference());
  }
  
  public static final void recordVersion(ChainedVersionData version, OperationContext context){
    context.getSyncWorker().getListeners().getPullListener().versionApplied(version);
  }
  
  /**
   * Each element must be a ModifyingStatement; it is unwrapped to its inner statement before being
   * reported.
   */
  public static void recordModifications(List statements, OperationContext context){
    List mods = new ArrayList(statements.size());
    for (Iterator i = statements.iterator(); i.hasNext();) {
      ModifyingStatement statement = (ModifyingStatement)i.next();
      mods.add(statement.getStatement());
    }
    context.getSyncWorker().getListeners().getPullListener().statementsModified(mods);
  }
}
