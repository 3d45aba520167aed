package nxwb.realm;

import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;

/**
 * A callback receiving the result of a realm request.
 */
public interface RealmAuthCallback {

    /**
     * Called with the realm root and both tokens on success.
     */
    public void onResolved(Addressable realmRoot, TokenWithSecret token, TokenWithSecret partnerToken);

    public void onError(Throwable e);
}
