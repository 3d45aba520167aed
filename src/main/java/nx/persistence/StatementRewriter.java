/*
 * Maps each core modifying statement onto its managed wrapper. needsRewrite picks statements that
 * modify but are not yet managed, rewriteModifying chooses the wrapper by concrete type, and
 * rewriteQuery returns queries unchanged. Both rewrite methods accept a network argument but never
 * read it.
 */
package nx.persistence;

import nx.core.NetworkStatementHandler;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifiying;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;

/** Rewrites the modifying statements of the network grammar to their {@link ModifyingStatement managed} form,
 * which is kept in versions and synchronized. Queries and statements already managed are evaluated as they are.
 * 
 */
public class StatementRewriter {

	public static boolean needsRewrite(AbstractNetworkStatement statement) {
		// A ModifyingStatement is itself IsModifiying, so the second test keeps an already managed
		// statement from being wrapped twice.
		return statement instanceof IsModifiying && !(statement instanceof ModifyingStatement);
	}

	public static AbstractNetworkStatement rewriteModifying(AbstractNetworkStatement statement, NetworkStatementHandler network) {
		// The instanceof chain is tested top-down, and each core class maps to exactly one
		// wrapper. LeaveUnchangedStatement gets a fresh managed statement because it carries no
		// state.
		if (statement instanceof AppendStatement) {
			return new ManagedAppendStatement((AppendStatement) statement);
		} else if (statement instanceof InsertStatement) {
			return new ManagedInsertStatement((InsertStatement) statement);
		} else if (statement instanceof PutStatement) {
			return new ManagedPutStatement((PutStatement) statement);
		} else if (statement instanceof RemoveStatement) {
			return new ManagedRemoveConnectionStatement((RemoveStatement) statement);
		} else if (statement instanceof RemoveNodeFromNetworkStatement) {
			return new ManagedRemoveFromNetworkStatement((RemoveNodeFromNetworkStatement) statement);
		} else if (statement instanceof ReplaceStatement) {
			return new ManagedReplaceStatement((ReplaceStatement) statement);
		} else if (statement instanceof LeaveUnchangedStatement) {
			return new ManagedLeaveUnchangedStatement();
		}
		// Any modifying type not listed above ends here, so a new one needs its own branch. A null
		// statement fails here with a NullPointerException from getClass instead.
		throw new IllegalArgumentException("Statement type <" + statement.getClass() + "> cannot be managed.");
	}

	public static AbstractNetworkStatement rewriteQuery(AbstractNetworkStatement statement, NetworkStatementHandler network) {
		return statement;
	}
}
