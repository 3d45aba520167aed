/*
 * Carries the result of a version pull back from the remote side and replays it onto a
 * VersionListCallback. The flags set by the sending callback decide whether dispatch calls
 * onFailure, onVersions or onEmpty. isReceived only marks that a result was filled in, and
 * dispatch does not consult it. The fields are public and mutable so callbacks can fill them in
 * place. equals and hashCode compare every instance field.
 */
package nx.remote.messages.v01;

import java.util.List;

import nx.remote.messages.AuthorizedRemoteResponse;
import app.sync.connections.VersionListCallback;
import nxwb.common.FailureCallback;
import nxwb.util.Preconditions;

public class PullVersionsResponseData
                 implements AuthorizedRemoteResponse {

  private static final long serialVersionUID = 1L;

  public boolean isReceived = false;
  public boolean isFail = false;
  public boolean isSuccess = false;
  public boolean isUnchanged = false;
  /**
   * Raw list of head versions, set only on the success path and otherwise left null.
   */
  public List newVersions;
  /**
   * Set only for unchanged results, from the requested node's URI.
   */
  public List unchangedNodeIds;
  public Throwable reportedError;
  
  public PullVersionsResponseData() {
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
  public void dispatch(FailureCallback doWhenResponseDelivered) {
    // Any FailureCallback other than a VersionListCallback fails this check before the cast on the
    // next line is reached.
    Preconditions.checkArgument(doWhenResponseDelivered instanceof VersionListCallback);
    VersionListCallback f = (VersionListCallback) doWhenResponseDelivered;
    
    // Order decides the outcome when several flags are set: failure wins over success, and success
    // wins over unchanged. For example, with both isFail and isSuccess true, onFailure is still
    // called. A response with all three flags false, such as one never filled in, throws below.
    if (this.isFail) {
      f.onFailure(this.reportedError);
    } else if (this.isSuccess) {
      f.onVersions(this.newVersions);
    } else if (this.isUnchanged) {
      f.onEmpty();
    } else {
      throw new IllegalStateException("Invalid PullVersionsResponse ");
    }
  }
  
  @Override
  public String toString() {
    return "PullVersionsResponse ["
                   + "isReceived=" + this.isReceived
                   + ", isFail=" + this.isFail
                   + ", isSuccess=" + this.isSuccess
                   + ", isUnchanged=" + this.isUnchanged
                   + ", newVersions=" + this.newVersions
                   + ", unchangedNodeIds=" + this.unchangedNodeIds
                   + ", reportedError=" + this.reportedError
                   + "]";
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each field is folded
    // in as result = 31 * result + fieldHash, starting from 1.
    result = prime * result + (this.isFail ? 1231 : 1237);
    result = prime * result + (this.isReceived ? 1231 : 1237);
    result = prime * result + (this.isSuccess ? 1231 : 1237);
    result = prime * result + (this.isUnchanged ? 1231 : 1237);
    result = prime * result + (this.newVersions == null ? 0 : this.newVersions.hashCode());
    result = prime * result + (this.reportedError == null ? 0 : this.reportedError.hashCode());
    result = prime * result + (this.unchangedNodeIds == null ? 0 : this.unchangedNodeIds.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Comparing getClass means an instance of a subclass never equals an instance of this class,
    // which keeps equals symmetric.
    if (this.getClass() != obj.getClass())
      return false;
    PullVersionsResponseData other = (PullVersionsResponseData) obj;
    if (this.isFail != other.isFail)
      return false;
    if (this.isReceived != other.isReceived)
      return false;
    if (this.isSuccess != other.isSuccess)
      return false;
    if (this.isUnchanged != other.isUnchanged)
      return false;
    // Fields that are null on both sides count as equal; a null on only one side makes the objects
    // unequal.
    if (this.newVersions == null) {
      if (other.newVersions != null)
        return false;
    } else if (!this.newVersions.equals(other.newVersions))
      return false;
    if (this.reportedError == null) {
      if (other.reportedError != null)
        return false;
    } else if (!this.reportedError.equals(other.reportedError))
      return false;
    if (this.unchangedNodeIds == null) {
      if (other.unchangedNodeIds != null)
        return false;
    } else if (!this.unchangedNodeIds.equals(other.unchangedNodeIds))
      return false;
    return true;
  }

}
