/*
 * Route callback for a realm request. When the route completes, it reads the root from the stored
 * reference and hands that root and both tokens to the RealmAuthCallback.
 */
package nxwb.realm;

import nx.auth.v01.TokenWithSecret;
import nx.remote.messages.realm.RequestRealmMessage;
import nx.server.realm.RouteCallback;

import one.core.nodes.OneTypedReference;

class RealmAuthTask implements RouteCallback {
    final RequestRealmMessage request;
    final RealmAuthCallback callback;
    final OneTypedReference reference;
    final TokenWithSecret token;
    final TokenWithSecret partnerToken;
    final RealmRequestHandler owner;

    RealmAuthTask(RealmRequestHandler owner, RequestRealmMessage request, RealmAuthCallback callback, OneTypedReference reference, TokenWithSecret token, TokenWithSecret partnerToken) {

        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.reference = reference;
        this.token = token;
        this.partnerToken = partnerToken;
    }

    @Override
    public void complete() {
        // The reference is read only at completion, not when the task is built.
        this.callback.onResolved(reference.getReference(), this.token, this.partnerToken);
    }
}
