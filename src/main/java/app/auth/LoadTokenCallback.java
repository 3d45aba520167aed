/*
 * Handles the lookup of one child URI for ListTokensCallback. When the lookup finds a reference,
 * the node at that path is resolved and added to the shared list if it is a Token. Every non-error
 * outcome counts down exactly once. An error is handed to the countdown's fail.
 */
package app.auth;

import java.util.List;

import nx.auth.v01.Token;
import nxwb.util.Countdown;
import nxwb.context.NodeContext;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ObjectNode;
import nxwb.node.ReferenceNode;
import nxwb.node.VoidNode;
import one.core.nodes.OneTypedReference;

class LoadTokenCallback extends ReferenceCallback {
    final String path;
    final List tokens;
    final Countdown counter;
    final ListTokensCallback outer;

    LoadTokenCallback(ListTokensCallback outer, String s, List list, Countdown counter) {
        super();
        this.outer = outer;
        path = s;
        tokens = list;
        this.counter = counter;
    }

    @Override
    public void onReference(ReferenceNode node) {
        OneTypedReference reference = node.getReference();
        NodeContext context = node.getContext();
        // The lookup was made for this exact path, so the reference must point back to it.
        assert reference.getUri().equals(path);
        Object obj = outer.dsl.resolve(outer.dsl.node(path).build()).get(context);
        // A value that is not a Token, null included, is skipped but still counted.
        if (obj instanceof Token)
            tokens.add(obj);
        counter.countDown();
    }

    @Override
    public void onVoid(VoidNode o) {
        counter.countDown();
    }

    @Override
    public void onObject(ObjectNode o) {
        counter.countDown();
    }

    @Override
    public void onError(Throwable throwable) {
        counter.fail(throwable);
    }

}
