/*
 * Builds the statement that reverts a modifying statement: each known kind of change is mapped to
 * its opposite, and the result is rewritten into a ModifyingStatement again.
 */
package nxwb.statements;

import nx.core.GrammarFactory;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifiying;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementRewriter;

public class StatementFactory {

    /** The statement that reverts the given modifying statement. */
    public static ModifyingStatement createStatement(ModifyingStatement statement) {
        IsModifiying done = statement.getStatement();
        AbstractNetworkStatement undo;
        // An append of child C to parent P is undone by removing C from P; an insert is undone the
        // same way, since the removal takes only the parent and the child.
        if (done instanceof AppendStatement) {
            undo = removal(((AppendStatement) done).getParentNode(), ((AppendStatement) done).getChildNode());
        } else if (done instanceof InsertStatement) {
            undo = removal(((InsertStatement) done).getParentNode(), ((InsertStatement) done).getChildNode());
        } else if (done instanceof RemoveStatement) {
            // A removal is undone by appending the child to its parent again.
            undo = new AppendStatement(((RemoveStatement) done).getChildNode(), ((RemoveStatement) done).getParentNode());
        } else if (done instanceof PutStatement) {
            undo = new RemoveNodeFromNetworkStatement(((PutStatement) done).getNode());
        } else if (done instanceof RemoveNodeFromNetworkStatement) {
            undo = new PutStatement(((RemoveNodeFromNetworkStatement) done).getNode());
        } else if (done instanceof ReplaceStatement) {
            // The arguments swap, so the replacing node is itself replaced by the node it
            // replaced.
            undo = new ReplaceStatement(((ReplaceStatement) done).getReplacementNode(), ((ReplaceStatement) done).getReplacedNode());
        } else {
            // Any other kind of statement is reverted by a LeaveUnchangedStatement.
            undo = new LeaveUnchangedStatement();
        }
        return (ModifyingStatement) StatementRewriter.rewriteModifying(undo, null);
    }

    private static RemoveStatement removal(Object parent, Object child) {
        // evaluateValue turns the stored parent and child into the values the RemoveStatement is
        // built from.
        return new RemoveStatement(GrammarFactory.evaluateValue(parent), GrammarFactory.evaluateValue(child));
    }
}
