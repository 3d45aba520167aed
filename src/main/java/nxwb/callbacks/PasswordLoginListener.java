package nxwb.callbacks;

import app.session.events.FailureAwareListener;

/**
 * Receives the session, or the failure, of a login with a user name and a password.
 */
public interface PasswordLoginListener extends FailureAwareListener {
}
