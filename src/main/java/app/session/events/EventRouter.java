package app.session.events;

import app.session.callbacks.ConnectionListener;

public class EventRouter {

    private final ConnectionListener connection;

    /**
     * Registers the listener at the connection.
     *
     * @param listener the listener on the result of the operation
     * @return the AsyncOp, never <code>null</code>
     */
    public nx.core.statements.AsyncOp route(WhenCommitted listener) {
        // Only registers the listener. The returned op is always AsyncOps.COMPLETED; the outcome
        // arrives through the listener.
        connection.addListener(listener);
        return nx.core.statements.AsyncOps.COMPLETED;
    }

    public EventRouter(ConnectionListener connection) {
        this.connection = connection;
    }
}
