package nx.remote.messages;

import java.io.Serializable;

/**
 * A message sent to the remote partner.
 */
public interface RemoteMessage extends Serializable {
}
