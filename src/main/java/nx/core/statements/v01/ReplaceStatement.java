/*
 * Modifying statement that swaps one node for another through network.replaceNode. Only the
 * replaced node is checked for being defined; the replacement is passed on as given. execute
 * validates first, returns null on a violation, and otherwise returns a ModifyingStatementHolder
 * wrapping itself.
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
 * The replacement takes the place of the replaced node: its parents, positions and children.
 */
public class ReplaceStatement implements IsModifiying, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object replacedNode;
    private final Object replacementNode;

    public ReplaceStatement(Object replaced, Object replacement) {
        this.replacedNode = replaced;
        this.replacementNode = replacement;
    }

    public Object getReplacedNode() {
        return this.replacedNode;
    }

    public Object getReplacementNode() {
        return this.replacementNode;
    }

    @Override
    public Modification getModification() {
        return Modification.REPLACE;
    }

    @Override
    public ValidationMessage validate(NetworkStatementHandler network) {
        // A null or non-Boolean answer from IsDefinedStatement counts as undefined and yields the
        // node-to-be-replaced-not-defined message.
        if (!Boolean.TRUE.equals(network.handle(new IsDefinedStatement(replacedNode)))) {
            return ValidationMessages.getNodeToBeReplacedNotDefined();
        }
        return ValidationMessages.getIsPossible();
    }

    @Override
    public Object execute(NetworkApi network) {
        if (ValidationMessages.hasViolation(validate(network))) {
            return null;
        }
        network.replaceNode(replacedNode, replacementNode);
        return new ModifyingStatementHolder(this);
    }
}
