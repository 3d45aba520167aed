/*
 * Callback contract for token changes at an address, raw token strings, or failures.
 */
package app.session.events;

import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;

public interface TokenEventListener {

    void onTokenChanged(Addressable forUri, TokenWithSecret oldTokenData, TokenWithSecret tokenData);

    void onToken(String tokenData);

    void onFailure(Throwable t);
}
