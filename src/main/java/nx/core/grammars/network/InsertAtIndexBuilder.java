package nx.core.grammars.network;

import nx.core.statements.v01.InsertStatement;
import nxwb.util.Preconditions;

public class InsertAtIndexBuilder {

    private final Object parent;
    private final Object child;

    public InsertAtIndexBuilder(Object child, Object parent) {

        this.parent = parent;
        this.child = child;
    }

    public InsertStatement atIndex(Integer toBeRemovedAtIndex) {
        Preconditions.checkArgument(toBeRemovedAtIndex >= 0,
                "Index for insertion of nodes cannot be negative (was [%s]).", toBeRemovedAtIndex);
        return new InsertStatement(child, parent, toBeRemovedAtIndex);
    }
}
