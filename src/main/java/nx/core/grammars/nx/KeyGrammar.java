package nx.core.grammars.nx;

import java.util.ArrayList;
import java.util.List;

import nx.core.Addressable;
import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Evaluator;
import nx.core.nodes.v01.Reference;

public class KeyGrammar {

    /** Evaluated on a network, answers the addresses (keys) of the children of the referenced node. */
    public Evaluator match(final Reference reference) {
        // The children are read each time the evaluator runs, so the keys reflect the network at
        // that moment.
        return network -> {
            List keys = new ArrayList();
            for (Object child : (List) ((NetworkStatementHandler) network).handle(
                    NetworkGrammars.createChildrenReferencesGrammar().childrenReferencesOf(reference))) {
                // Every child reference must be Addressable; otherwise this throws
                // ClassCastException.
                keys.add(((Addressable) child).getUri());
            }
            return keys;
        };
    }
}
