package nx.remote.messages;

/**
 * A network message that carries the token authorizing it.
 */
public abstract class AuthorizedRemoteNetworkMessage implements RemoteNetworkMessage {

    private static final long serialVersionUID = 1L;

    public String token;

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @param token the token authorizing the message
     */
    public AuthorizedRemoteNetworkMessage(String token) {
        this.token = token;
    }

    /**
     * @deprecated do not use, for framework use only.
     */
    @Deprecated
    public AuthorizedRemoteNetworkMessage() {
    }

    @Override
    public int hashCode() {
        // Only the token counts. Two messages of the same class with equal tokens are equal,
        // whatever else they carry; a null token hashes to 31.
        return 31 + ( ( this.token == null ) ? 0 : this.token.hashCode() );
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        // Comparing exact classes keeps equals symmetric between subclasses.
        if ( obj == null || this.getClass() != obj.getClass() )
            return false;
        AuthorizedRemoteNetworkMessage other = (AuthorizedRemoteNetworkMessage) obj;
        return ( this.token == null ) ? other.token == null : this.token.equals( other.token );
    }
}
