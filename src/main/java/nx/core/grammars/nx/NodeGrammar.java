package nx.core.grammars.nx;

import nx.core.nodes.v01.Reference;

/**
 * Grammar on a referenced node; offers no statements yet.
 */
public class NodeGrammar {

    public NodeGrammar(Reference reference) {
    }
}
