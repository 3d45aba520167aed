package nxwb.common;

import nx.core.grammars.network.AbstractNetworkStatement;

public class Statements {

    /** The statement of a version (a ModifyingStatement) as a statement to hand to a network. */
    public static AbstractNetworkStatement asNetworkStatement(Object statement) {
        // A non-network statement throws ClassCastException; null is returned as null.
        return (AbstractNetworkStatement) statement;
    }
}
