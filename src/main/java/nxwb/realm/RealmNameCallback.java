package nxwb.realm;

import nx.remote.messages.realm.RequestRealmMessage;
import nx.server.realm.InfoCallback;

/**
 * Passes the name produced by the realm handler's info call to
 * RealmRequestHandler.createRealmRoot, together with the original request and its callback, so
 * root creation starts only after naming.
 */
class RealmNameCallback implements InfoCallback {

  final RequestRealmMessage message;

  final RealmAuthCallback callback;

  final RealmRequestHandler owner;

  RealmNameCallback(RealmRequestHandler owner, RequestRealmMessage message, RealmAuthCallback callback) {
    this.owner = owner;
    this.message = message;
    this.callback = callback;
  }

  @Override
  public void onResult(String info) {
    owner.createRealmRoot(message, callback, info);
  }
}
