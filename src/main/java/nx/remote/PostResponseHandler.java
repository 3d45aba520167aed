/*
 * Translates the reply to a single post message into calls on a RemoteEventListener. A
 * PostResponseData maps SUCCESS, DOESNOTEXIST and FAIL to onStarted, onStopped and onError; an
 * UnauthorizedRequestResponse becomes an AuthorizationException for onAuthorizationFailure;
 * anything else throws IllegalStateException. Transport failures are split the same way, by
 * whether the Throwable is an AuthorizationException.
 */
package nx.remote;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.v01.PostResponseData;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.remote.nodes.v01.AuthorizationException;
import app.session.events.RemoteEventListener;
import nxwb.responses.RemoteCallback;

final class PostResponseHandler implements RemoteCallback 
{

    final RemoteEventListener listener;
        
    PostResponseHandler(final RemoteEventListener callback) {
        this.listener = callback;
    }
    
    @Override
    public void onResponse(List responses) {           
        // There is no size assertion here; only the first response is read and any others are
        // ignored.
        RemoteResponse msg = (RemoteResponse) responses.get(0);
        
        if (msg instanceof PostResponseData) {
            PostResponseData response = (PostResponseData)msg;
            if (response.type.equals(PostResponseData.ResponseType.SUCCESS)) {
                listener.onStarted();
            }
            else if (response.type.equals(PostResponseData.ResponseType.DOESNOTEXIST)) {
                listener.onStopped();
            }
            else if (response.type.equals(PostResponseData.ResponseType.FAIL)) {
                listener.onError(response.failMessage);
            }
            else {
                // A ResponseType value without a branch above ends up in this exception.
                throw new IllegalStateException("Unsupported post message response type ["+response.type+"]");
            }
        }
        else if (msg instanceof UnauthorizedRequestResponse) {
            UnauthorizedRequestResponse resp = ((UnauthorizedRequestResponse)msg);
            // Cause and message are read through the UnauthorizedRequestResponseData type, so the
            // response must be that concrete class.
            AuthorizationException err = new AuthorizationException(
                ((UnauthorizedRequestResponseData)resp).cause, 
                ((UnauthorizedRequestResponseData)resp).message);
            listener.onAuthorizationFailure(err);
        }
        else {
            throw new IllegalStateException("Expected a PostResponse but got ["+msg.getClass()+"]");
        }
    }
    
    @Override 
    public void onFailure(Throwable t) {
        if (t instanceof AuthorizationException) {
            listener.onAuthorizationFailure((AuthorizationException)t);
        }
        else {
            listener.onError(t);
        }
    }
}
