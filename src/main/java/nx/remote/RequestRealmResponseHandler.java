/*
 * Adapts the single reply to a realm request for a TokenEventListener: the one response must be a
 * RequestNodeResponse, which dispatches itself to the listener, and transport failures go straight
 * to the listener's onFailure.
 */
package nx.remote;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.realm.v01.RequestNodeResponse;
import app.session.events.TokenEventListener;
import nxwb.responses.RemoteCallback;

final class RequestRealmResponseHandler implements RemoteCallback 
{
    final TokenEventListener callback;
    
    RequestRealmResponseHandler(final TokenEventListener cb) {
        this.callback = cb;
    }
    
    @Override
    public void onResponse(List responses) {
        // Checked only when assertions are enabled; otherwise only the first response is read.
        assert responses.size() == 1 : "Only 1 response should be returned but received ["+responses+"]";        
        RemoteResponse response = (RemoteResponse) responses.get(0);
        
        if (response instanceof RequestNodeResponse) {
            ((RequestNodeResponse)response).dispatch(callback);            
        }
        else {
            // Any other reply type is thrown here rather than reported through the listener.
            throw new IllegalStateException("Expected a RequestRealmResponse but received ["+response+"]");
        }
    }
    
    @Override 
    public void onFailure(Throwable t) {
        callback.onFailure(t);
    }
}
