package nxwb.realm;

import nxwb.callbacks.SimpleNodeCallback;
import nxwb.node.SimpleNode;

class NoopResponseCallback extends SimpleNodeCallback {

  final ReadAuthCallback owner;

  NoopResponseCallback(ReadAuthCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSimpleNode(SimpleNode node) {
    // no-op
  }
}
