package nx.core.statements;

import nx.core.NetworkStatementHandler;
import nx.persistence.validationmessages.ValidationMessage;

/**
 * A statement which changes a network. Evaluated, it answers a non-null Valued, or null if it was refused.
 */
public interface IsModifiying extends Statement {

    enum Modification {
        APPEND, INSERT, PUT, REMOVE, REMOVE_NODE, REPLACE, NONE
    }

    /**
     * JavaNetwork.isModifying tests for this interface by type, whatever this value is.
     */
    Modification getModification();

    /** Whether this statement can be applied on the network, see ValidationMessages.hasViolation. */
    ValidationMessage validate(NetworkStatementHandler network);
}
