package app.session.callbacks;

/**
 * Hook for <em>everyone</em> who wants to add new tokens to the token store.
 *
 */
public interface PairCallback {

    /**
     * Executed when the main remote instance returns a token.
     * Can be used to store the token.
     *
     * @param forUri   URI for which the token argument is valid
     * @param newToken the actual token
     */
    public void onPair(String forUri, String newToken);
}
