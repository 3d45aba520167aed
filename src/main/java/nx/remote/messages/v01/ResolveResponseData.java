/*
 * Carries the outcome of a reference resolution back to the requester and replays it onto a
 * ReferenceCallback. ResolveCallback fills it by setting isReceived and one of isSuccess,
 * isUndefined or isFail, along with the version tree or processedNode and the error. dispatch
 * checks the data each branch needs before calling onStatement, onReference or onFailure. equals
 * and hashCode cover all seven instance fields.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.sync.nodes.v01.VersionedNode;
import app.sync.connections.ReferenceCallback;
import nxwb.common.FailureCallback;
import nxwb.util.Preconditions;

public class ResolveResponseData
                 implements AuthorizedRemoteResponse {

  private static final long serialVersionUID = 1L;

  public boolean isReceived = false;
  public boolean isFail = false;
  public boolean isSuccess = false;
  public boolean isUndefined = false;
  /**
   * Set only on success, where dispatch requires it to be non-null.
   */
  public TreeNode<VersionedNode> versions;
  /**
   * The reference that was requested. dispatch requires it for both undefined and failure results.
   */
  public Reference processedNode;
  public Throwable reportedError;
  
  public ResolveResponseData() {
    super();
  }
  
  @Override
  public Throwable getException() {
    return reportedError;
  }
  
  @Override
  public boolean hasFailed() {
    return isFail;
  }

  @Override
  public String toString() {
    return "ResolveResponse ["
                   + "isReceived=" + this.isReceived
                   + ", isFail=" + this.isFail
                   + ", isSuccess=" + this.isSuccess
                   + ", isUndefined=" + this.isUndefined
                   + ", versions=" + this.versions
                   + ", processedNode=" + this.processedNode
                   + ", reportedError=" + this.reportedError
                   + "]";
  }

  @Override
  public void dispatch(FailureCallback doWhenResponseDelivered) {
    // Any callback that is not a ReferenceCallback fails this check before the cast on the next
    // line.
    Preconditions.checkState(doWhenResponseDelivered instanceof ReferenceCallback);
    ReferenceCallback f = (ReferenceCallback) doWhenResponseDelivered;

    // Success is tested first, so a response with both isSuccess and isFail set calls onStatement.
    // This differs from PullVersionsResponseData, where failure wins.
    if (this.isSuccess) {
      Preconditions.checkArgument(this.versions != null,
                      "Delivered response does not contain requested nodes in VersionedTree.");

      f.onStatement(this.versions);
    } else if (this.isUndefined) {
      Preconditions.checkArgument(this.processedNode != null);

      // onReference receives the requested reference that ResolveCallback copied from the request
      // message.
      f.onReference(this.processedNode);
    } else if (this.isFail) {
      // Only processedNode is checked here; reportedError is passed on as stored, whether null or
      // not.
      Preconditions.checkArgument(this.processedNode != null);

      f.onFailure(this.reportedError);
    } else {
      // A response with no outcome flag set, for example one with only isReceived true, ends here.
      throw new IllegalStateException("Invalid ResolveResponse from Rpc connection");
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Boolean fields use the Boolean.hashCode values 1231 and 1237, and each field is folded in as
    // 31 * result + fieldHash.
    result = prime * result + (this.isFail ? 1231 : 1237);
    result = prime * result + (this.isReceived ? 1231 : 1237);
    result = prime * result + (this.isSuccess ? 1231 : 1237);
    result = prime * result + (this.isUndefined ? 1231 : 1237);
    result = prime * result + (this.processedNode == null ? 0 : this.processedNode.hashCode());
    result = prime * result + (this.reportedError == null ? 0 : this.reportedError.hashCode());
    result = prime * result + (this.versions == null ? 0 : this.versions.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class matching keeps equals symmetric, because subclass instances never compare equal
    // to this class.
    if (this.getClass() != obj.getClass())
      return false;
    ResolveResponseData other = (ResolveResponseData) obj;
    if (this.isFail != other.isFail)
      return false;
    if (this.isReceived != other.isReceived)
      return false;
    if (this.isSuccess != other.isSuccess)
      return false;
    if (this.isUndefined != other.isUndefined)
      return false;
    // A field that is null on both sides counts as equal; a null on only one side makes the
    // objects unequal.
    if (this.processedNode == null) {
      if (other.processedNode != null)
        return false;
    } else if (!this.processedNode.equals(other.processedNode))
      return false;
    if (this.reportedError == null) {
      if (other.reportedError != null)
        return false;
    } else if (!this.reportedError.equals(other.reportedError))
      return false;
    if (this.versions == null) {
      if (other.versions != null)
        return false;
    } else if (!this.versions.equals(other.versions))
      return false;
    return true;
  }

}
