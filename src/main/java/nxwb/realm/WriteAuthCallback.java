/*
 * Reads the realm root again with the request's token secret, then creates a root token with
 * write-only authorization bound to the root's address and queries the root with it.
 * WriteStatusCallback receives the result and later passes the write token on as the partner
 * token. Unlike most steps here, errors go straight to the request callback without a transaction.
 */
package nxwb.realm;

import nx.auth.TokenFactory;
import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;
import nx.remote.TransactionalSender;
import nx.remote.messages.realm.RequestRealmMessage;
import nxwb.listeners.ReferenceCallback;
import nxwb.context.NodeContext;
import nxwb.node.ReferenceNode;

import one.core.nodes.OneTypedReference;

class WriteAuthCallback extends ReferenceCallback {

  final TransactionalSender remote;

  final RequestRealmMessage message;

  final TokenWithSecret secret;

  final RealmAuthCallback callback;

  final RealmRequestHandler owner;

  WriteAuthCallback(RealmRequestHandler owner, TransactionalSender remote, RequestRealmMessage message, TokenWithSecret secret, RealmAuthCallback callback) {
    this.owner = owner;
    this.remote = remote;
    this.message = message;
    this.secret = secret;
    this.callback = callback;
  }

  @Override
  public void onReference(ReferenceNode realmReference) {
    OneTypedReference realmRoot = realmReference.getReference();

    NodeContext e = realmReference.getContext();

    // Scoped to the same root address as the read-write grant, but with write-only authorization.
    TokenData writeToken = TokenFactory.forAddressable(
      TokenFactory.withAuthorization(
        TokenFactory.createRootToken(), Token.Authorization.WRITEONLY
      ), realmRoot.getReference()
    );

    e.getDsl()

      .withToken(writeToken)

      .at(realmRoot)

      .in(e)

      .then( new WriteStatusCallback(this, realmRoot, writeToken) );
  }

  @Override
  public void onError(Throwable e) {
    callback.onError(e);
  }
}
