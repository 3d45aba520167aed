package nxwb.callbacks;

import app.session.events.FailureAwareListener;

/**
 * Receives the session, or the failure, of a registration of a new user.
 */
public interface RegisterUserListener extends FailureAwareListener {
}
