/*
 * Ignores the node returned by the second query that ReadAuthCallback issues on the realm root's
 * context.
 */
package nxwb.realm;

import nxwb.listeners.NodeCallback;
import nxwb.node.SimpleNode;

class NoopResponseCallback extends NodeCallback {

  final ReadAuthCallback owner;

  NoopResponseCallback(ReadAuthCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onNode(SimpleNode node) {
    // no-op
  }
}
