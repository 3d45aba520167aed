/*
 * Result of a post, given as one of three response types with an optional exception. dispatch
 * calls nothing, so the result is only visible through hasFailed and getException.
 */
package nx.remote.messages.v01;

import nx.remote.messages.AuthorizedRemoteResponse;
import nxwb.common.FailureCallback;

/**
 * Response for {@link PostMessage}.
 */
public class PostResponseData implements AuthorizedRemoteResponse {
    private static final long serialVersionUID = 1L;

    /**
     * PostMessage.insertMessage sets FAIL when no attempts remain.
     */
    public enum ResponseType { SUCCESS, DOESNOTEXIST, FAIL }

    public ResponseType type;

    public Throwable failMessage;

    @Override
    public void dispatch(FailureCallback callback) {
        // No callback is notified for post responses.
    }

    @Override
    public boolean hasFailed() {
        // Only FAIL counts as failure, so DOESNOTEXIST reports false; type must be set, or this
        // throws NullPointerException.
        return this.type.equals( ResponseType.FAIL );
    }

    @Override
    public Throwable getException() {
        return this.failMessage;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( this.failMessage == null ) ? 0 : this.failMessage.hashCode() );
        result = prime * result + ( ( this.type == null ) ? 0 : this.type.hashCode() );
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
        PostResponseData other = (PostResponseData) obj;
        if ( this.failMessage == null ) {
            if ( other.failMessage != null )
                return false;
        } else if ( !this.failMessage.equals( other.failMessage ) )
            return false;
        // The enum type is compared by reference, which also matches two nulls.
        if ( this.type != other.type )
            return false;
        return true;
    }
}
