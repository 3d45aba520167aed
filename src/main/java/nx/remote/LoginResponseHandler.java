/*
 * Adapts the single reply to a login, registration or session message for a FailureAwareListener:
 * the one response must be a LoginResponse, which dispatches itself to the listener, and transport
 * failures go straight to the listener's onFailure.
 */
package nx.remote;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginResponse;
import app.session.events.FailureAwareListener;
import nxwb.responses.RemoteCallback;

final class LoginResponseHandler implements RemoteCallback 
{
    final FailureAwareListener callback;
    
    LoginResponseHandler(final FailureAwareListener cb) {
        this.callback = cb;
    }
    
    @Override
    public void onResponse(List responses) {
        // Checked only when assertions are enabled; otherwise responses after the first are
        // ignored.
        assert responses.size() == 1 : "Only 1 response should be returned but received ["+responses+"]";        
        RemoteResponse response = (RemoteResponse) responses.get(0);
        
        if (response instanceof LoginResponse) {
            ((LoginResponse)response).dispatch(callback);
        }
        else {
            // Any other response type is thrown here rather than passed to the listener's
            // onFailure.
            throw new IllegalStateException("Expected a "+LoginResponse.class+" but received ["+response+"]");
        }
    }
    
    @Override 
    public void onFailure(Throwable t) {
        callback.onFailure(t);
    }
}
