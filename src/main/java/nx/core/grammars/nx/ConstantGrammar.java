package nx.core.grammars.nx;

import nx.core.NetworkGrammars;
import nx.core.statements.v01.AppendStatement;

/**
 * Links a given node below other nodes.
 */
public class ConstantGrammar {

    private final Object node;

    public ConstantGrammar(Object node) {
        this.node = node;
    }

    /** The statement appending the node below the source. */
    public AppendStatement evaluate(Object source) {
        // The same node object is appended below every source, so one instance can get several
        // parents.
        return NetworkGrammars.createAppendGrammar().forNode(source).append(node);
    }
}
