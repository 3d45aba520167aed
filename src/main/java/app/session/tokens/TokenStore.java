package app.session.tokens;

/**
 * Interface for a simple store for tokens.
 *
 * Most methods normalize the <code>uri</code> parameter internally,
 * so normalization is not required to be done by the caller.
 */
public interface TokenStore {

    /**
     * Returns a string representation of an authorized token for <code>uri</code>,
     * or the string representation for the "default" token.
     * This method can normalize <code>uri</code> internally.
     *
     * @param uri the uri
     * @return a <code>Token</code> string representation; <code>Token.UNSPECIFIED_TOKEN</code> if none available
     */
    String getToken(String uri);

    /**
     * Adds a string representation of an authorized token for <code>uri</code> to the store.
     * This method can normalize <code>uri</code> internally.
     *
     * @param uri   the uri
     * @param token string representation of a <code>Token</code>, can be <code>Token.UNSPECIFIED_TOKEN</code>
     */
    void addToken(String uri, String token);

    /**
     * Determines if the token store contains a token for <code>uri</code>.
     *
     * @param uri the uri
     * @return <code>true</code> if there is any token for this URI, including <code>Token.UNSPECIFIED_TOKEN</code>
     */
    boolean hasToken(String uri);

    /**
     * Removes an authorized token for <code>uri</code> from the store.
     *
     * @param uri   the uri
     * @param token the string representation of the token
     */
    void removeToken(String uri, String token);

    /**
     * Binds a token to a specific URI.
     *
     * @param forUri the uri
     * @param token  string representation of a <code>Token</code>, can be <code>Token.UNSPECIFIED_TOKEN</code>
     */
    void bindToken(String forUri, String token);
}
