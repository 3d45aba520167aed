/*
 * Discards both the node result and any error. checkAll queues it on the context after it has
 * scheduled all node lookups.
 */
package app.auth;

import nxwb.listeners.NodeCallback;
import nxwb.node.SimpleNode;

class IgnoreAuthCallback extends NodeCallback {
    final AuthorizationChecker checker;

    IgnoreAuthCallback(AuthorizationChecker authorizationChecker) {
        this.checker = authorizationChecker;
    }

    @Override
    public void onNode(SimpleNode simplenode) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

}
