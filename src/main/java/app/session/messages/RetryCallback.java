/*
 * Checks the responses from an authorizing send for token rejections. Without rejections it stores
 * the tokens used and delivers the responses. Otherwise it removes the rejected tokens and resends
 * the same messages with cleared tokens through AuthorizingSender.send, as long as every affected
 * URI still has a token.
 */
package app.session.messages;

import java.util.Iterator;
import java.util.List;

import remote.actions.RemoteMessages;
import nxwb.responses.RemoteCallback;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteMessage;

class RetryCallback implements RemoteCallback {

    final RemoteCallback callback;
    final List messages;
    final AuthorizingSender owner;

    RetryCallback(AuthorizingSender sender, List toPass, RemoteCallback delegate) {
        this.owner = sender;
        this.messages = toPass;
        this.callback = delegate;
    }

    @Override
    public void onResponse(List list) {
        if (!RemoteMessages.containsUnauthorizedResponse(list)) {
            // default: store the token and pass to the original callback
            this.owner.storeTokens(messages, list);
            this.callback.onResponse(list);
        } else { // retry if we have permission-based exceptions
            List unauthErrors = this.owner.collectUnauthorized(list);

            // only retry if there are such errors AND every affected URI still has a token left
            if (!this.owner.tokensLeftAfterRemoving(unauthErrors) || unauthErrors.size() <= 0) {
                // tokensLeftAfterRemoving runs first, so rejected tokens are removed from the
                // store even when the original list is delivered.
                this.callback.onResponse(list);
            } else {
                Iterator it = messages.iterator();

                while (it.hasNext()) {
                    RemoteMessage msg = (RemoteMessage) it.next();
                    // Clearing the token to null makes send look tokens up again, now without the
                    // removed ones, instead of resending the rejected token.
                    if (msg instanceof AuthorizedRemoteNetworkMessage) {
                        ((AuthorizedRemoteNetworkMessage) msg).setToken(null);
                    }
                }

                this.owner.send(messages, callback);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.callback.onFailure(throwable);
    }
}
