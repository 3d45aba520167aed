package nx.remote.messages.auth.v01;

import java.util.List;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * No token of the node matches the token of the message.
 */
public class NoMatchingTokenFound implements RemoteInvalidAuthorizationCause {
    private static final long serialVersionUID = 1L;

    /**
     * Identifications of the tokens that would have been accepted.
     */
    public List identificationOfAcceptedAuthorizations;

    public NoMatchingTokenFound(List identificationOfAcceptedAuthorizations) {
        // The list is stored as given. toString prints it, so it appears in AuthorizationException
        // messages.
        this.identificationOfAcceptedAuthorizations = identificationOfAcceptedAuthorizations;
    }

    @Override
    public String toString() {
        return "NoMatchingTokenFound [identificationOfAcceptedAuthorizations=" + identificationOfAcceptedAuthorizations + "]";
    }
}
