/*
 * A modifying statement that validates before it applies an append. validate asks the network,
 * through two queries, whether the parent is defined and whether the child is already below it.
 * execute repeats that check and then hands the change to NodeApplier with no index. A refused
 * append answers null; an applied one answers a ModifyingStatementHolder wrapping this statement.
 */
package nx.core.statements.v01;

import applying.NodeApplier;
import nx.core.NetworkStatementHandler;
import nx.core.domain.ModifyingStatementHolder;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.IsModifiying;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

/**
 * Appends the child (a node or a whole Tree) at the end of the children of the parent.
 */
public class AppendStatement implements IsModifiying, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object childNode;
    private final Object parentNode;

    public AppendStatement(Object child, Object parent) {
        this.childNode = child;
        this.parentNode = parent;
    }

    public Object getParentNode() {
        return this.parentNode;
    }

    public Object getChildNode() {
        return this.childNode;
    }

    @Override
    public Modification getModification() {
        return Modification.APPEND;
    }

    @Override
    public ValidationMessage validate(NetworkStatementHandler network) {
        // Boolean.TRUE.equals treats a null or non-boolean answer as not defined.
        if (!Boolean.TRUE.equals(network.handle(new IsDefinedStatement(parentNode)))) {
            return ValidationMessages.getNodeToBeAppendedToNotDefined();
        }
        // Checked only after the parent is known to exist, so a missing parent is the reason
        // reported first.
        if (Boolean.TRUE.equals(network.handle(new HasChildStatement(parentNode, childNode)))) {
            return ValidationMessages.getConnectionAlreadyDefined();
        }
        return ValidationMessages.getIsPossible();
    }

    @Override
    public Object execute(NetworkApi network) {
        // The same network that is validated is then changed, so validation cannot be skipped by
        // calling execute directly.
        if (ValidationMessages.hasViolation(validate(network))) {
            return null;
        }
        new NodeApplier(parentNode, childNode, null).execute(network);
        return new ModifyingStatementHolder(this);
    }
}
