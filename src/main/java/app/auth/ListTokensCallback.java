/*
 * Gathers the Token objects stored below a node. It lists the node's children and starts a
 * TokenCountCallback with one count per child. Each child whose URI starts with the node's URI is
 * looked up by a LoadTokenCallback, which adds any Token to a shared list. When the count reaches
 * zero, the list goes to the TokenCallback. A void node yields an empty list, and a lookup error
 * is passed on.
 */
package app.auth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.core.Addressable;
import nxwb.util.Countdown;
import nxwb.context.NodeContext;
import nxwb.dsl.Dsl;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ReferenceNode;
import nxwb.node.VoidNode;
import one.core.nodes.OneTypedReference;

final class ListTokensCallback extends ReferenceCallback {
    final Dsl dsl;
    final TokenCallback callback;
    final Addressable addressable;

    ListTokensCallback(Dsl dsl, TokenCallback callback, Addressable addressable) {
        super();
        this.dsl = dsl;
        this.callback = callback;
        this.addressable = addressable;
    }

    @Override
    public void onReference(ReferenceNode node) {
        OneTypedReference reference = node.getReference();
        NodeContext context = node.getContext();
        // Shared by every LoadTokenCallback of this listing; TokenCountCallback hands it on once
        // the count is complete.
        ArrayList list = new ArrayList(5);
        List children = dsl.children(reference).build().in(context);
        Countdown counter = new TokenCountCallback(this, children.size(), list);
        // With no children nothing ever counts down, so completion is triggered directly and the
        // callback receives an empty list.
        if (children.size() == 0) {
            counter.onComplete();
        }
        // Only children below the node itself can hold its tokens.
        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
            String uri = (String) iterator.next();
            // With three children of which one lies outside the prefix, that one counts down at
            // once and the other two count down after their lookups.
            if (!uri.startsWith(addressable.getUri())) {
                counter.countDown();
                continue;
            }
            dsl.evaluate(dsl.reference(uri)).in(context).then(new LoadTokenCallback(this, uri, list, counter));
        }

    }

    @Override
    public void onVoid(VoidNode o) {
        callback.onTokens(new ArrayList(0));
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
    }

}
