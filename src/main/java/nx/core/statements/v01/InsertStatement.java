/*
 * Modifying statement that places a child at a position among a parent's children. Validation
 * borrows AppendStatement's checks. Only when they find no violation does execute hand parent,
 * child and position to NodeApplier, and it then returns a ModifyingStatementHolder wrapping
 * itself. ManagedInsertStatement reads the parent through getParentNode as its target.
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
 * Inserts the child (a node or a whole Tree) at the given position of the children of the parent.
 */
public class InsertStatement implements IsModifiying, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object childNode;
    private final Object parentNode;
    private final Integer position;

    public InsertStatement(Object child, Object parent, Integer index) {
        this.childNode = child;
        this.parentNode = parent;
        this.position = index;
    }

    public Object getParentNode() {
        return this.parentNode;
    }

    public Object getChildNode() {
        return this.childNode;
    }

    public Integer getPosition() {
        return this.position;
    }

    @Override
    public Modification getModification() {
        return Modification.INSERT;
    }

    /** Refused for the same reasons as an append. */
    @Override
    public ValidationMessage validate(NetworkStatementHandler network) {
        // A throwaway AppendStatement is built from the same child and parent only, so the
        // position plays no part in validation.
        return new AppendStatement(childNode, parentNode).validate(network);
    }

    @Override
    public Object execute(NetworkApi network) {
        // On a violation, execute returns null instead of a holder and NodeApplier never runs.
        if (ValidationMessages.hasViolation(validate(network))) {
            return null;
        }
        new NodeApplier(parentNode, childNode, position).execute(network);
        return new ModifyingStatementHolder(this);
    }
}
