package nxwb.statement;

import nxwb.callback.Callback;
import nxwb.result.ResultNode;

import nxwb.util.Preconditions;

/**
 * Stores the accepted result node on the statement and executes it.
 */
class StatementCallback implements Callback {
    final BuilderStatement owner;

    StatementCallback(final BuilderStatement owner) {
        this.owner = owner;
    }

    public void acceptNode(final ResultNode node) {
       // Null is rejected before storing, so a failed call leaves the previous node in place.
       owner.node = Preconditions.checkNotNull(node);

       owner.execute();
    }

    @Override
    public void accept(Object object) {
        // A non-ResultNode argument throws ClassCastException before the owner changes.
        acceptNode((ResultNode) object);
    }
}
