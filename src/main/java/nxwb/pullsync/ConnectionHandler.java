/*
 * Turns each outcome of a reference fetch into a completion object for its pull operation. It
 * hands that completion to the shared context, which queues it and prompts the sync worker to run
 * its next operation. The four callbacks differ only in which completion type they build.
 */
package nxwb.pullsync;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import app.sync.connections.ReferenceCallback;
import nx.sync.internal.syncworker.pull.operations.ErrorOperation;
import nx.sync.internal.syncworker.pull.operations.FailureMessageOperation;
import nx.sync.internal.syncworker.pull.operations.NotifyReferenceOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.ResolveResponseOperation;
import nx.sync.nodes.v01.VersionedNode;
import nxwb.sync.SyncMarker;

class ConnectionHandler implements ReferenceCallback {
  final PullOperation operation;
  final ConnectionFactory factory;

  ConnectionHandler(ConnectionFactory factory, PullOperation operation){
    this.factory = factory;
    this.operation = operation;
  }
  
  @Override
  public void onStatement(TreeNode<VersionedNode> statement) {
    // The fetched statement tree travels with the completion, so it is handled later, when
    // completions are run, and not inside this callback.
    ResolveResponseOperation completion = new ResolveResponseOperation(operation, statement);
    factory.context.completeOperation(completion);
  }

  @Override
  public void onFailure(Throwable t) {
    ErrorOperation completion = new  ErrorOperation(operation, t);
    factory.context.completeOperation(completion);
  }

  @Override
  public void onReference(Reference external) {
    // The external reference passed in is not kept, and the completion carries only the operation.
    NotifyReferenceOperation completion = new  NotifyReferenceOperation(operation);
    factory.context.completeOperation(completion);
  }

  @Override
  public void onUnauthorized(SyncMarker marker, String message) {
    FailureMessageOperation completion = new  FailureMessageOperation(operation, marker, message);
    factory.context.completeOperation(completion);
  }
}
