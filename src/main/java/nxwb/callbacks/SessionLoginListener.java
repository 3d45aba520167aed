package nxwb.callbacks;

import app.session.events.FailureAwareListener;

/**
 * Receives the session, or the failure, of a login with a session id.
 */
public interface SessionLoginListener extends FailureAwareListener {
}
