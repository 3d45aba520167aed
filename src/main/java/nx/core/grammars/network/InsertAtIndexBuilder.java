/*
 * Last step of an insert statement: it keeps the child and parent chosen earlier, and atIndex adds
 * the position.
 */
package nx.core.grammars.network;

import nx.core.statements.v01.InsertStatement;
import nxwb.util.Preconditions;

public class InsertAtIndexBuilder {

    private final Object parent;
    private final Object child;

    /**
     * The argument order is child first, then parent.
     */
    public InsertAtIndexBuilder(Object child, Object parent) {

        this.parent = parent;
        this.child = child;
    }

    public InsertStatement atIndex(Integer index) {
        // Zero is allowed; a negative index such as -1 fails here, with the value in the message.
        Preconditions.checkArgument(index >= 0,
                "Index for insertion of nodes cannot be negative (was [%s]).", index);
        return new InsertStatement(child, parent, index);
    }
}
