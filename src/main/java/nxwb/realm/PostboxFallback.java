/*
 * After the non-postbox query completes, grants partner access with no partner token; query errors
 * reach the request callback through CheckFailureCallback inside a transaction.
 */
package nxwb.realm;

import nxwb.listeners.CompletionCallback;

class PostboxFallback extends CompletionCallback {

  final PostboxCheckCallback owner;

  PostboxFallback(PostboxCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess() {
    owner.owner.owner.grantPartnerAccess(owner.owner.message, owner.reference, owner.secret, null, owner.owner.callback);
  }

  @Override
  public void onError(Throwable e) {
    owner.owner.remote.runInTransaction(new CheckFailureCallback(this, e));
  }
}
