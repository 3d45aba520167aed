/*
 * Second step of a reference-based remove: it keeps the target reference from RemoveFactory and
 * pairs it with the reference given to from.
 */
package nx.core.grammars.network;

import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.RemoveStatement;
import nxwb.util.Preconditions;

public class RemoveBuilder {

    private final Reference target;

    public RemoveBuilder(Reference target) {
        this.target = target;
    }

    public final RemoveStatement from(Reference reference) {
        // A null from reference is refused before the statement is built.
        Preconditions.checkArgument(reference != null,
                "Cannot create remove statement: From node cannot be <null>.");
        // The from reference goes first, the target second.
        return new RemoveStatement(reference, target);
    }

}
