/*
 * Modifying statement that adds a node to the network through putNode. Validation asks the
 * network, via IsDefinedStatement, whether the node is already defined and refuses it if so.
 * execute revalidates first and returns a holder only when the put goes through.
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
 * Defines the node in the network as a node without parents (a root).
 */
public class PutStatement implements IsModifiying, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public PutStatement(Object node) {
        this.node = node;
    }

    public Object getNode() {
        return this.node;
    }

    @Override
    public Modification getModification() {
        return Modification.PUT;
    }

    @Override
    public ValidationMessage validate(NetworkStatementHandler network) {
        // Boolean.TRUE.equals treats a null or non-Boolean answer as not defined, so the put is
        // then allowed.
        if (Boolean.TRUE.equals(network.handle(new IsDefinedStatement(node)))) {
            return ValidationMessages.getNodeAlreadyDefined();
        }
        return ValidationMessages.getIsPossible();
    }

    @Override
    public Object execute(NetworkApi network) {
        // A violation yields null, and putNode is skipped.
        if (ValidationMessages.hasViolation(validate(network))) {
            return null;
        }
        network.putNode(node);
        return new ModifyingStatementHolder(this);
    }
}
