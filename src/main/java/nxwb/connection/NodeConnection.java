package nxwb.connection;

import app.session.callbacks.SessionConnection;
import app.session.events.SimpleEventListener;

/**
 * A session connection that collects read and write messages and sends them on request.
 */
public interface NodeConnection extends SessionConnection
{
    /**
     * Reads and writes are sent by separate calls, each with its own callback.
     */
    void sendReads(SimpleEventListener callback);

    void sendWrites(SimpleEventListener callback);
}
