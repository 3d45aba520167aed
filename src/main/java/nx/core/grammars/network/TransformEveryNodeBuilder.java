/*
 * Holds one Transformer and, for each matchable passed in, builds a new
 * TransformEveryNodeStatement pairing it with that transformer, so the same transformer is reused
 * across calls.
 */
package nx.core.grammars.network;

import nx.core.domain.Transformer;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.TransformEveryNodeStatement;

public class TransformEveryNodeBuilder {

    private final Transformer transformer;

    public TransformEveryNodeBuilder(Transformer transformer) {
        this.transformer = transformer;
    }

    public InternalNetworkStatement transformEveryNode(Object matchable) {
        return new TransformEveryNodeStatement(matchable, transformer);
    }
}
