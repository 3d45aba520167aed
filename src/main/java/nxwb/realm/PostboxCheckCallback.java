/*
 * Continues the realm request once the realm root's reference holder has been read with the
 * read-write grant. Postbox realms go on to grantAccess in that context; all other kinds go
 * through PostboxFallback. Read errors are reported through a transaction.
 */
package nxwb.realm;

import nx.auth.v01.TokenWithSecret;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.context.NodeContext;
import nxwb.node.ReferenceHolderNode;

import one.core.nodes.OneTypedReference;

class PostboxCheckCallback extends ReferenceHolderCallback {

  final OneTypedReference reference;

  final TokenWithSecret secret;

  final ReadAuthCallback owner;

  PostboxCheckCallback(ReadAuthCallback owner, OneTypedReference reference, TokenWithSecret secret) {
    this.owner = owner;
    this.reference = reference;
    this.secret = secret;
  }

  @Override
  public void onReferenceHolderNode(ReferenceHolderNode referenceHolder) {
    NodeContext e = referenceHolder.getContext();

    // The kind is compared to the exact string postbox, case included; only then does grantAccess
    // run, which later adds a write-only partner token.
    if ( owner.message.getRealmKind().equals("postbox") ) {
      owner.owner.grantAccess(owner.message, reference, secret, owner.remote, e, owner.callback);
    } else {
      e.getDsl().in(e)
        .then(new PostboxFallback(this));
    }
  }

  @Override
  public void onError(Throwable error) {
    owner.remote.runInTransaction(new LoadFailureCallback(this, error));
  }
}
