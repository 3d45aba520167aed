/*
 * Second step of a replace: it keeps the node to be replaced, and with pairs it with the modifier.
 */
package nx.core.grammars.network;

import nx.core.statements.v01.ReplaceStatement;

public class ReplaceBuilder {

    private final Object target;

    public ReplaceBuilder(Object target) {
        this.target = target;
    }

    public ReplaceStatement with(Object modifier) {
        return new ReplaceStatement(target, modifier);
    }
}
