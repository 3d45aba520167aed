/*
 * Modifying statement that deletes a node via network.removeNode. It mirrors PutStatement, except
 * that here the node must already be defined. execute validates first and returns null on a
 * violation; otherwise it wraps itself in a ModifyingStatementHolder.
 */
package nx.core.statements.v01;

import nx.core.NetworkStatementHandler;
import nx.core.domain.ModifyingStatementHolder;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.IsModifiying;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

/**
 * Deletes the node and all its connections from the network.
 */
public class RemoveNodeFromNetworkStatement implements IsModifiying, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public RemoveNodeFromNetworkStatement(Object node) {
        this.node = node;
    }

    public Object getNode() {
        return this.node;
    }

    @Override
    public Modification getModification() {
        return Modification.REMOVE_NODE;
    }

    @Override
    public ValidationMessage validate(NetworkStatementHandler network) {
        // The negated Boolean.TRUE.equals makes a null or non-Boolean answer count as undefined,
        // so such a node is refused with the not-defined message.
        if (!Boolean.TRUE.equals(network.handle(new IsDefinedStatement(node)))) {
            return ValidationMessages.getNodeNotDefined();
        }
        return ValidationMessages.getIsPossible();
    }

    @Override
    public Object execute(NetworkApi network) {
        if (ValidationMessages.hasViolation(validate(network))) {
            return null;
        }
        network.removeNode(node);
        return new ModifyingStatementHolder(this);
    }
}
