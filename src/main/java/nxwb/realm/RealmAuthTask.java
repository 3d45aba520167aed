package nxwb.realm;

import nx.auth.v01.TokenWithSecret;
import nx.core.GrammarFactory;
import nx.remote.messages.realm.RequestRealmMessage;
import nx.server.realm.RealmTask;

import one.core.nodes.OneTypedReference;

class RealmAuthTask implements RealmTask {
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
    public void run() {
        this.callback.onResolved(GrammarFactory.resolveReference(reference.getReference()), this.token, this.secret);
    }
}
