package app.session.events;

import nx.remote.nodes.v01.AuthorizationException;

/**
 * The interface for receiving different callback methods during the processing
 * of an open connection.
 *
 */
public interface RemoteEventListener {

    /**
     * Called when the sync session started.
     */
    void onStarted();

    /**
     * Called when the credentials used for the sync session have been rejected.
     */
    void onAuthorizationFailure(AuthorizationException ex);

    /**
     * Called when there was a low-level error on the sync connection.
     */
    void onError(Throwable ex);

    /**
     * Called when the sync session ends.
     */
    void onStopped();
}
