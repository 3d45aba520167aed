/*
 * Discards both the result and any error. checkFrom queues it after each handler call, so the
 * verdict comes only through AuthorizationStep.
 */
package app.auth;

import nxwb.listeners.NodeCallback;
import nxwb.node.SimpleNode;

class IgnoreCheckerCallback extends NodeCallback {
    final AuthorizationChecker checker;

    IgnoreCheckerCallback(AuthorizationChecker authorizationChecker) {
        super();
        this.checker = authorizationChecker;
    }

    @Override
    public void onNode(SimpleNode simplenode) {
    }

    @Override
    public void onError(Throwable throwable) {
    }

}
