/*
 * Creates one connection handler per pull operation, and each handler reaches back through this
 * factory to the shared operation context.
 */
package nxwb.pullsync;

import app.sync.connections.ReferenceCallback;
import nx.sync.internal.syncworker.pull.operations.PullOperation;

public class ConnectionFactory {
  final OperationContext context;
  
  public ReferenceCallback createHandler(PullOperation operation){
    return new ConnectionHandler(this, operation);
  }
  
  public ConnectionFactory(OperationContext context){
    this.context = context;
  }
}
