/*
 * Answers a load started by NodeContext. A synchronized node reaches the DSL callback as a
 * reference node for the loaded uri, an undefined one as a void node, and an unauthorized or
 * failed load as an error. Each path ends the context's pending operation in a finally block, so
 * callbacks waiting on the context still fire if the DSL callback throws.
 */
package nxwb.context;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ReferenceNode;
import nxwb.node.VoidNode;
import nxwb.sync.SyncMarker;

import one.engine.nx.nodes.v01.TypedReferenceData;

/**
 * Hands a synchronized node to a DSL callback, then ends the operation in the context.
 */
final class LoadCallback extends WhenSynchronized {
  final NodeContext context;
  final String uri;
  final ReferenceCallback callback;

  LoadCallback(NodeContext context, String uri, ReferenceCallback callback) {
    this.context = context;
    this.uri = uri;
    this.callback = callback;
  }

  @Override
  public void onSynchronized(Object node, SynchronizationResult result) {
    try {
      callback.onReference(new ReferenceNode(context, new TypedReferenceData(uri)));
    } finally {
      context.end();
    }
  }

  @Override
  public void onUndefined(Reference reference) {
    try {
      callback.onVoid(new VoidNode(context));
    } finally {
      context.end();
    }
  }

  @Override
  public void onUnauthorized(SyncMarker marker, String node) {
    // Goes through onError so that the context is ended on this path too.
    onError(new Exception("Not authorized to load node [" + node + "]."));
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
