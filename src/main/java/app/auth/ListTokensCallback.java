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
    public void onReference(ReferenceNode f1) {
        OneTypedReference reference = f1.getReference();
        NodeContext e1 = f1.getContext();
        ArrayList list = new ArrayList(5);
        List list1 = dsl.children(reference).build().in(e1);
        Countdown a1 = new TokenCountCallback(this, list1.size(), list);
        if (list1.size() == 0) {
            a1.onComplete();
        }
        // Only children below the node itself can hold its tokens.
        for (Iterator iterator = list1.iterator(); iterator.hasNext(); ) {
            String s1 = (String) iterator.next();
            if (!s1.startsWith(addressable.getUri())) {
                a1.countDown();
                continue;
            }
            dsl.evaluate(dsl.reference(s1)).in(e1).then(new LoadTokenCallback(this, s1, list, a1));
        }

    }

    @Override
    public void onVoid(VoidNode o) {
        callback.onTokens(new ArrayList(0));
    }

    @Override
    public void onError(Throwable e1) {
        callback.onError(e1);
    }

}
