package nx.remote.messages.seed.v01;

import nx.remote.messages.seed.SeedResponse;
import app.session.events.PairEventListener;

/**
 * Successful seeding resulting in new pair credentials.
 */
public class SeededResponse implements SeedResponse {
    private static final long serialVersionUID = 1L;

    /**
     * Uri of the seeded node.
     */
    public String seedNodeUri;

    /**
     * Secret of the seeded node.
     */
    public String seedNodeSecret;

    @Override
    public void dispatch(PairEventListener listener) {
        // Uri and secret are handed over in constructor order; neither is checked for null before
        // the listener is called.
        listener.onPair( seedNodeUri, seedNodeSecret );
    }

    /**
     * @param seedNodeUri seed uri resulting from seeding
     * @param seedNodeSecret seed secret resulting from seeding
     */
    public SeededResponse(String seedNodeUri, String seedNodeSecret) {
        this.seedNodeUri = seedNodeUri;
        this.seedNodeSecret = seedNodeSecret;
    }

    /**
     * @deprecated Do not use, framework only.
     */
    @Deprecated
    public SeededResponse() {
    }
}
