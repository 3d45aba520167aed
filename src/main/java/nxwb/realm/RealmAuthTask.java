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
    final TokenWithSecret secret;
    final RealmRequestHandler owner;

    RealmAuthTask(RealmRequestHandler owner, RequestRealmMessage request, RealmAuthCallback callback, OneTypedReference reference, TokenWithSecret token, TokenWithSecret secret) {

        this.owner = owner;
        this.request = request;
        this.callback = callback;
        this.reference = reference;
        this.token = token;
        this.secret = secret;
    }

    @Override
    public void complete() {
        this.callback.onResolved(reference.getReference(), this.token, this.secret);
    }
}
