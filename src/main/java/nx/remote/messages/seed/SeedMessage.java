package nx.remote.messages.seed;

import nx.remote.messages.RemoteMessage;

/**
 * A message handled by a seed node.
 */
public interface SeedMessage extends RemoteMessage {
}
