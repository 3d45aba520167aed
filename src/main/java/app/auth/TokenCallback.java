/*
 * Receives the tokens found below a node, possibly an empty list, or the error that occurred while
 * loading them.
 */
package app.auth;

import java.util.List;

interface TokenCallback {
    public abstract void onTokens(List list);

    public abstract void onError(Throwable throwable);
}
