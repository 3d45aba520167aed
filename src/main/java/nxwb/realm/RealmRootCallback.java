/*
 * Waits for the commit of a new realm root. Any successful response, whatever the list holds,
 * leads to loading the root. A failure is reported to the request's callback through
 * FailureCallback, inside a transaction on the same sender.
 */
package nxwb.realm;

import java.util.List;

import nx.core.Addressable;
import nx.remote.TransactionalSender;
import nx.remote.messages.realm.RequestRealmMessage;
import nxwb.responses.RemoteCallback;

class RealmRootCallback implements RemoteCallback {

  final Addressable realmRoot;

  final RequestRealmMessage message;

  final RealmAuthCallback callback;

  final TransactionalSender remote;

  final RealmRequestHandler owner;

  RealmRootCallback(RealmRequestHandler owner, Addressable realmRoot, RequestRealmMessage message, RealmAuthCallback callback, TransactionalSender remote) {
    this.owner = owner;
    this.realmRoot = realmRoot;
    this.message = message;
    this.callback = callback;
    this.remote = remote;
  }

  @Override
  public void onResponse(List value) {
    owner.loadRealmRoot(realmRoot, message, callback, remote);
  }

  @Override
  public void onFailure(Throwable error) {
    remote.runInTransaction(new FailureCallback(this, error));
  }
}
