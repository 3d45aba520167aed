package app.session.callbacks;

import app.sync.connections.VersionedConnection;

/**
 * Connection to the remote server that also follows its connection status.
 *
 */
public interface SessionConnection extends VersionedConnection, ConnectionListener {
}
