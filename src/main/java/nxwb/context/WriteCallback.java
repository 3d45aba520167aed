/*
 * Answers a write started by NodeContext.addToken. Once the version resolves, the DSL callback
 * gets a reference holder node for the written child's uri; an unauthorized or failed write
 * reaches it as an error. Each path ends the context's pending operation in finally, so waiting
 * callbacks still fire when the DSL callback throws.
 */
package nxwb.context;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.node.ReferenceHolderNode;
import nxwb.sync.SyncMarker;

import one.engine.nx.nodes.v01.TypedReferenceData;

/**
 * Hands the committed node to a DSL callback, then ends the operation in the context.
 */
final class WriteCallback extends SynchronizationCallback {
  final NodeContext context;
  final String uri;
  final ReferenceHolderCallback callback;

  WriteCallback(NodeContext context, String uri, ReferenceHolderCallback callback) {
    this.context = context;
    this.uri = uri;
    this.callback = callback;
  }

  @Override
  public void onResolved(ChainedVersionData version, Reference reference) {
    try {
      callback.onReferenceHolderNode(new ReferenceHolderNode(context, new TypedReferenceData(uri)));
    } finally {
      context.end();
    }
  }

  @Override
  public void onUnauthorized(SyncMarker marker, String node) {
    // Reuses onError so that the context is ended here as well.
    onError(new Exception("Not authorized to write node [" + node + "]."));
  }

  @Override
  public void onError(Throwable error) {
    try {
      callback.onError(error);
    } finally {
      context.end();
    }
  }
}
