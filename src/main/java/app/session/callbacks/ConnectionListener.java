package app.session.callbacks;

import app.session.events.SimpleEventListener;

/**
 * Follows the connection status to the remote partner.
 *
 */
public interface ConnectionListener {

    boolean isConnected();

    /**
     * WhenCommitted and WhenPulled listeners are registered through this method.
     */
    void addListener(SimpleEventListener listener);

    void removeListener(SimpleEventListener listener);
}
