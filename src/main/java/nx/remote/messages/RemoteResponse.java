package nx.remote.messages;

import java.io.Serializable;

/**
 * A response of the remote partner to a {@link RemoteMessage}.
 */
public interface RemoteResponse extends Serializable {
}
