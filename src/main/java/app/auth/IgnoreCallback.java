/*
 * Discards both the node result and any error; authorizeNode queues it after the node evaluation.
 */
package app.auth;

import nxwb.listeners.NodeCallback;
import nxwb.node.SimpleNode;

final class IgnoreCallback extends NodeCallback {

    IgnoreCallback() {}

    @Override
    public void onNode(SimpleNode d) {}

    @Override
    public void onError(Throwable throwable) {}

}
