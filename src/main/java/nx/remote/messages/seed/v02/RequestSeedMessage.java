package nx.remote.messages.seed.v02;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.seed.SeedMessage;

/**
 * Request for new pair credentials.
 */
public class RequestSeedMessage implements SeedMessage {

    private static final long serialVersionUID = 1L;

    public String address;

    /**
     * @param orig old message
     *
     * @return translate the old message to the current one
     */
    public static RequestSeedMessage fromV01(RemoteMessage orig) {
        // Throws ClassCastException unless orig is a v01 RequestSeedMessage. Only the address is
        // carried over, since it is the sole field.
        return new RequestSeedMessage( ( (nx.remote.messages.seed.v01.RequestSeedMessage) orig ).address );
    }

    /**
     * @param address address of the requesting node
     */
    public RequestSeedMessage(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "RequestSeedMessage [address=" + address + "]";
    }
}
