/*
 * Asks a VersionedConnection to resolve one node reference, carrying the token it was built with.
 * execute creates an empty ResolveResponseData and hands it, together with this message and the
 * RPC handler, to a ResolveCallback. That callback fills the response and sends it when the
 * connection answers. The message reports itself as non-modifying, and its equality adds the node
 * to whatever the superclass compares.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import app.sync.connections.VersionedConnection;
import nxwb.rpc.ResponseHandler;

public class ResolveMessageData
                 extends AuthorizedRemoteNetworkMessage {

  private static final long serialVersionUID = 1L;
  
  public Reference node;

  /**
   * Leaves node null. Only the two-argument constructor sets the node and passes the token to the
   * superclass.
   */
  @Deprecated
  public ResolveMessageData() {

  }

  public ResolveMessageData(Reference node, String token) {
    super(token);
    this.node = node;
  }

  @Override
  public void execute(VersionedConnection versionedConnection,
                      ResponseHandler rpcHandler) {
    ResolveResponseData response = new ResolveResponseData();

    // Nothing is sent from this method; sending happens in ResolveCallback once the connection
    // reports a statement, reference, failure or unauthorized result.
    versionedConnection.resolveReference(this.node,
                        new ResolveCallback(this,
                                            response,
                                            rpcHandler));
  }

  @Override
  public boolean isModifying() {
    // Every resolve message reports false here, whatever node it names.
    return false;
  }

  @Override
  public Reference getNode() {
    return this.node;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    // Starting from super.hashCode pairs with equals, which also defers to super.equals before
    // comparing node.
    int result = super.hashCode();
    result = prime * result + (this.node == null ? 0 : this.node.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    // The exact-class check means a subclass instance with the same node and token still compares
    // unequal.
    if (this.getClass() != obj.getClass())
      return false;
    ResolveMessageData other = (ResolveMessageData) obj;
    if (this.node == null) {
      if (other.node != null)
        return false;
    } else if (!this.node.equals(other.node))
      return false;
    return true;
  }

  @Override
  public String toString() {
    return "ResolveMessageData ["
                   + "node=" + this.node
                   + ", token=" + this.token
                   + "]";
  }

}
