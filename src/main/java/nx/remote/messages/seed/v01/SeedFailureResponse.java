package nx.remote.messages.seed.v01;

import nx.remote.messages.seed.SeedResponse;
import app.session.events.PairEventListener;

/**
 * Response resulting from a caught exception.
 */
public class SeedFailureResponse implements SeedResponse {
    private static final long serialVersionUID = 1L;

    public Throwable t;

    @Override
    public void dispatch(PairEventListener listener) {
        // The listener receives t as stored, which is null when the no-arg constructor was used.
        listener.onFailure( t );
    }

    /**
     * @param t the caught exception to pass to the handler
     */
    public SeedFailureResponse(Throwable t) {
        this.t = t;
    }

    /**
     * @deprecated Do not use, framework only.
     */
    @Deprecated
    public SeedFailureResponse() {
    }
}
