/*
 * Reply to a commit attempt, shaped as a set of independent boolean flags plus the data each
 * outcome needs. dispatch reads the flags in a fixed priority order and calls exactly one
 * CommitCallback method, or throws if no outcome flag is set. hasFailed and getException expose
 * only the exception failure case. isReceived is carried, printed and compared but never read by
 * dispatch.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.AuthorizedRemoteResponse;
import app.sync.connections.CommitCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.common.FailureCallback;
import nxwb.util.Preconditions;

/**
 * Response from a commit attempt.
 */
public class CommitResponseData implements AuthorizedRemoteResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false like every flag here, so a freshly built response with nothing set makes
     * dispatch throw.
     */
    public boolean isReceived = false;

    public boolean isSuccess = false;

    /**
     * Versions have to be pulled from the server first.
     */
    public boolean isFistPullVersionsFromServer = false;

    /**
     * The commit failed with an exception.
     */
    public boolean isFail = false;

    /**
     * Validation has failed.
     */
    public boolean isImpossible = false;

    /**
     * The predecessor of the committed version is invalid.
     */
    public boolean isPredecessorInvalid = false;

    /**
     * The version on server.
     */
    public Reference serverVersion;

    /**
     * New version number.
     */
    public int newVersionNumber;

    /**
     * Previous version.
     */
    public Reference previousVersion;

    /**
     * The committed version.
     */
    public ChainedVersionData commitedVersion;

    /**
     * Exception behind a failed commit; reported through onFailure and getException when isFail is
     * set.
     */
    public Throwable caught;

    /**
     * Validation message passed with commitedVersion to onValidationError when isImpossible is
     * set.
     */
    public ValidationMessage errorMessage;

    @Override
    public boolean hasFailed() {
        // Only the isFail flag counts as failure here; validation errors, conflicts and skips do
        // not.
        return this.isFail;
    }

    @Override
    public Throwable getException() {
        return this.caught;
    }

    @Override
    public void dispatch(FailureCallback callback) {
        // The callback must be a CommitCallback; otherwise the precondition fails before any flag
        // is read.
        Preconditions.checkState( callback instanceof CommitCallback );
        CommitCallback handler = (CommitCallback) callback;

        // The order sets priority when several flags are set: exception failure, then validation
        // error, success, pull-first conflict and finally invalid predecessor. For example a
        // response with both isSuccess and isFistPullVersionsFromServer true reaches
        // onNewerVersion, never onConflict.
        if (this.isFail) {
            handler.onFailure( this.caught );
        } else if (this.isImpossible) {
            handler.onValidationError( this.commitedVersion, this.errorMessage );
        } else if (this.isSuccess) {
            // Success reports the server version reference, the new version number and the
            // previous version.
            handler.onNewerVersion( this.serverVersion, this.newVersionNumber, this.previousVersion );
        } else if (this.isFistPullVersionsFromServer) {
            // A conflict carries no data; per the flag's meaning, versions have to be pulled from
            // the server before committing again.
            handler.onConflict();
        } else if (this.isPredecessorInvalid) {
            // An invalid predecessor ends in onSkipped, also without data.
            handler.onSkipped();
        } else {
            // No outcome flag set, including a response with only isReceived, means the response
            // is malformed.
            throw new IllegalStateException( "Invalid CommitResponse from Rpc connection" );
        }
    }

    /**
     * @return the flag values
     */
    @Override
    public String toString() {
        return "CommitResponse [isReceived=" + this.isReceived + ", isSuccess=" + this.isSuccess
            + ", isFistPullVersionsFromServer=" + this.isFistPullVersionsFromServer + ", isFail=" + this.isFail
            + ", isImpossible=" + this.isImpossible + ", serverVersion=" + this.serverVersion + ", newVersionNumber="
            + this.newVersionNumber + ", previousVersion=" + this.previousVersion + ", commitedVersion="
            + this.commitedVersion + ", caught=" + this.caught + ", errorMessage=" + this.errorMessage + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( this.caught == null ) ? 0 : this.caught.hashCode() );
        result = prime * result + ( ( this.commitedVersion == null ) ? 0 : this.commitedVersion.hashCode() );
        result = prime * result + ( ( this.errorMessage == null ) ? 0 : this.errorMessage.hashCode() );
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + ( this.isFail ? 1231 : 1237 );
        result = prime * result + ( this.isFistPullVersionsFromServer ? 1231 : 1237 );
        result = prime * result + ( this.isImpossible ? 1231 : 1237 );
        result = prime * result + ( this.isReceived ? 1231 : 1237 );
        result = prime * result + ( this.isSuccess ? 1231 : 1237 );
        result = prime * result + this.newVersionNumber;
        result = prime * result + ( ( this.previousVersion == null ) ? 0 : this.previousVersion.hashCode() );
        result = prime * result + ( ( this.serverVersion == null ) ? 0 : this.serverVersion.hashCode() );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( this.getClass() != obj.getClass() )
            return false;
        // Every field, flags included, must match for two responses to be equal.
        CommitResponseData other = (CommitResponseData) obj;

        // Null-safe comparisons: two null references match, one null and one set do not.
        if ( this.caught == null ) {
            if ( other.caught != null ) {
                return false;
            }
        } else if ( !this.caught.equals( other.caught ) ) {
            return false;
        }

        if ( this.commitedVersion == null ) {
            if ( other.commitedVersion != null ) {
                return false;
            }
        } else if ( !this.commitedVersion.equals( other.commitedVersion ) ) {
            return false;
        }

        if ( this.errorMessage == null ) {
            if ( other.errorMessage != null ) {
                return false;
            }
        } else if ( !this.errorMessage.equals( other.errorMessage ) ) {
            return false;
        }

        if ( this.isFail != other.isFail ) {
            return false;
        }
        if ( this.isFistPullVersionsFromServer != other.isFistPullVersionsFromServer ) {
            return false;
        }

        if ( this.isImpossible != other.isImpossible ) {
            return false;
        }
        if ( this.isPredecessorInvalid != other.isPredecessorInvalid ) {
            return false;
        }
        if ( this.isReceived != other.isReceived ) {
            return false;
        }
        if ( this.isSuccess != other.isSuccess ) {
            return false;
        }

        // newVersionNumber is a primitive compared directly; it stays 0 when unset.
        if ( this.newVersionNumber != other.newVersionNumber ) {
            return false;
        }

        if ( this.previousVersion == null ) {
            if ( other.previousVersion != null ) {
                return false;
            }
        } else if ( !this.previousVersion.equals( other.previousVersion ) ) {
            return false;
        }

        if ( this.serverVersion == null ) {
            if ( other.serverVersion != null ) {
                return false;
            }
        } else if ( !this.serverVersion.equals( other.serverVersion ) ) {
            return false;
        }

        return true;
    }

}
