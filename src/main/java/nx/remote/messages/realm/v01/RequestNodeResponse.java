/*
 * Carries the outcome of a realm creation request and routes it to a token event listener:
 * dispatch picks one listener method by the outcome enum and passes only the fields that outcome
 * uses.
 */
package nx.remote.messages.realm.v01;

import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;
import nx.remote.messages.realm.RealmManagementResponse;
import app.session.events.TokenEventListener;

public class RequestNodeResponse implements RealmManagementResponse {

    private static final long serialVersionUID = 1L;

    public enum Outcome { REALM_CREATED, QUOTA_EXCEEDED, FAIL }

    public Outcome outcome;

    public Addressable realmRoot;

    public TokenWithSecret token;

    public TokenWithSecret partnerToken;

    public String message;

    public Throwable exception;

    public void dispatch(TokenEventListener listener) {
        // Outcome must be set before dispatch; a null outcome makes the switch throw
        // NullPointerException rather than reach the default branch.
        switch (outcome) {
            case REALM_CREATED:
                listener.onTokenChanged(realmRoot, token, partnerToken);
                break;
            case QUOTA_EXCEEDED:
                listener.onToken(message);
                break;
            case FAIL:
                listener.onFailure(exception);
                break;
            default:
                throw new RuntimeException("Unexpected realm response outcome [" + outcome + "]");
        }
    }
}
