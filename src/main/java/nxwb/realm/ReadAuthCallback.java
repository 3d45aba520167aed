/*
 * Receives the reference to a newly created realm root and starts the access checks on it. It
 * creates a root token with read-write authorization bound to the root's address, reads the root
 * with that token and hands the result to PostboxCheckCallback. Errors while loading the root are
 * reported through NewRealmFailureCallback inside a transaction.
 */
package nxwb.realm;

import nx.auth.TokenFactory;
import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.remote.TransactionalSender;
import nx.remote.messages.realm.RequestRealmMessage;
import nxwb.listeners.ReferenceCallback;
import nxwb.context.NodeContext;
import nxwb.node.ReferenceNode;

import one.core.nodes.OneTypedReference;

class ReadAuthCallback extends ReferenceCallback {

  final RequestRealmMessage message;

  final TransactionalSender remote;

  final RealmAuthCallback callback;

  final RealmRequestHandler owner;

  ReadAuthCallback(RealmRequestHandler owner, RequestRealmMessage message, TransactionalSender remote, RealmAuthCallback callback) {
    this.owner = owner;
    this.message = message;
    this.remote = remote;
    this.callback = callback;
  }

  @Override
  public void onReference(ReferenceNode realmReference) {
    OneTypedReference realmRootReference = realmReference.getReference();

    NodeContext e = realmReference.getContext();

    // The grant is scoped to this one root address, and this same token is later passed on as the
    // realm's access token.
    TokenData grant = TokenFactory.forAddressable(
      TokenFactory.withAuthorization(
        TokenFactory.createRootToken(), Token.Authorization.READWRITE
      ), realmRootReference.getReference()
    );

    e.getDsl()

      .withToken(grant)

      .at(realmRootReference)

      .in(e)

      .then(
        new PostboxCheckCallback(this, realmRootReference, grant)
    );

    // A second query on the same context is started; its node is ignored by NoopResponseCallback.
    e.getDsl().in(e).then(new NoopResponseCallback(this));
  }

  @Override
  public void onError(Throwable e) {
    remote.runInTransaction(new NewRealmFailureCallback(this));
  }
}
