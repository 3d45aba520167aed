/*
 * Reply to a clear-versions request: either a success carrying the number of removed versions or a
 * failure carrying an exception, told apart by two separate flags. dispatch turns it into a call
 * on a VersionCountCallback, while hasFailed and getException expose the failure side to generic
 * handling.
 */
package nx.remote.messages.v01;

import nx.remote.messages.AuthorizedRemoteResponse;
import app.sync.connections.VersionCountCallback;
import nxwb.common.FailureCallback;

/**
 * Response datastructure for {@link ClearVersionsMessageData}.
 */
public class ClearVersionsResponseData implements AuthorizedRemoteResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Set when the removal worked; dispatch then reports noOfRemovedVersions.
     */
    public boolean isSuccess;

    public int noOfRemovedVersions;

    public boolean isFail;

    public Throwable exception;

    @Override
    public boolean hasFailed() {
        return this.isFail;
    }

    @Override
    public Throwable getException() {
        return this.exception;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ( ( this.exception == null ) ? 0 : this.exception.hashCode() );
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + ( this.isFail ? 1231 : 1237 );
        result = prime * result + ( this.isSuccess ? 1231 : 1237 );
        result = prime * result + this.noOfRemovedVersions;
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
        ClearVersionsResponseData other = (ClearVersionsResponseData) obj;
        if ( this.exception == null ) {
            if ( other.exception != null )
                return false;
        } else if ( !this.exception.equals( other.exception ) )
            return false;
        if ( this.isFail != other.isFail )
            return false;
        if ( this.isSuccess != other.isSuccess )
            return false;
        if ( this.noOfRemovedVersions != other.noOfRemovedVersions )
            return false;
        return true;
    }

    @Override
    public void dispatch(FailureCallback callback) {
        if ( callback instanceof VersionCountCallback ) {
            VersionCountCallback vCallback = (VersionCountCallback) callback;
            // isSuccess is checked first, so if both flags are set the count wins; with neither
            // set the response is treated as malformed and throws.
            if ( this.isSuccess ) {
                vCallback.onCount( this.noOfRemovedVersions );
            } else if ( this.isFail ) {
                vCallback.onFailure( this.exception );
            } else {
                throw new IllegalStateException( "Invalid ClearVersionsResponse from Rpc connection" );
            }
        } else {
            // Any other callback type is rejected; a null callback throws NullPointerException
            // when the message reads its class.
            throw new IllegalArgumentException( "Callback should by of type ClearVersionsCallback and not ["
                + callback.getClass() + "]" );
        }
    }

}
