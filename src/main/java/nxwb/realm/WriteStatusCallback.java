/*
 * Receives the reference holder read with the write-only token and runs one more query in its
 * context, whose completion goes to WriteCommitCallback. It keeps the root reference and write
 * token so WriteSuccessCallback can pass them on. Errors are reported through WriteErrorCallback
 * in a transaction.
 */
package nxwb.realm;

import nx.auth.v01.TokenData;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.context.NodeContext;
import nxwb.node.ReferenceHolderNode;

import one.core.nodes.OneTypedReference;

class WriteStatusCallback extends ReferenceHolderCallback {

  final OneTypedReference reference;

  final TokenData writeToken;

  final WriteAuthCallback owner;

  WriteStatusCallback(WriteAuthCallback owner, OneTypedReference reference, TokenData writeToken) {
    this.owner = owner;
    this.reference = reference;
    this.writeToken = writeToken;
  }

  @Override
  public void onReferenceHolderNode(ReferenceHolderNode referenceHolder) {
    referenceHolder.getReference();

    NodeContext e = referenceHolder.getContext();

    e.getDsl()

      .in(e)

      .then(new WriteCommitCallback(this));
  }

  @Override
  public void onError(Throwable error) {
    owner.remote.runInTransaction(new WriteErrorCallback(this, error));
  }
}
