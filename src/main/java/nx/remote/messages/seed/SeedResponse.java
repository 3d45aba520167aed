package nx.remote.messages.seed;

import nx.remote.messages.RemoteResponse;
import app.session.events.PairEventListener;

/**
 * Response from seed node.
 */
public interface SeedResponse extends RemoteResponse {

    /**
     * Dispatch the response to the listener based on the response type.
     * 
     * @param listener event listener
     */
    public abstract void dispatch(PairEventListener listener);
}
