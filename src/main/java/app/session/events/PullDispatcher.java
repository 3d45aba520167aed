/*
 * Registers pull listeners with a connection's listener list.
 */
package app.session.events;

import app.session.callbacks.ConnectionListener;

public class PullDispatcher {

    private final ConnectionListener connection;

    /**
     * Only registers the listener; no pull request is sent from here.
     */
    public void dispatchPull(WhenPulled listener) {
        connection.addListener(listener);
    }

    public PullDispatcher(ConnectionListener connection) {
        this.connection = connection;
    }
}
