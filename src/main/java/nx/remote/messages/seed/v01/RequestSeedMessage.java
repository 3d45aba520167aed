package nx.remote.messages.seed.v01;

import nx.remote.messages.seed.SeedMessage;

/**
 * Request for new pair credentials (old format).
 */
public class RequestSeedMessage implements SeedMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Still read when an old message arrives; the v02 fromV01 copies this field over.
     */
    public String address;

    /**
     * @deprecated do not use, for framework use only.
     */
    @Deprecated
    public RequestSeedMessage() {
    }

    @Override
    public String toString() {
        return "RequestSeedMessage [address=" + address + "]";
    }
}
