/*
 * Modification of kind NONE. It always validates as possible and, when executed, touches nothing
 * in the network, returning only a ModifyingStatementHolder around itself. StatementRewriter turns
 * it into ManagedLeaveUnchangedStatement, whose target is null.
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
 * A modification which changes nothing.
 */
public class LeaveUnchangedStatement implements IsModifiying, ExecutableStatement {

    private static final long serialVersionUID = 1L;

    @Override
    public Modification getModification() {
        return Modification.NONE;
    }

    @Override
    public ValidationMessage validate(NetworkStatementHandler network) {
        return ValidationMessages.getIsPossible();
    }

    @Override
    public Object execute(NetworkApi network) {
        return new ModifyingStatementHolder(this);
    }
}
