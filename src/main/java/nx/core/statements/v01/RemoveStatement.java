/*
 * Modifying statement that cuts the link between a parent and a child reference through
 * removeConnection. Validation runs a chain of internal statements through the handler, in order.
 * Both ends must be defined, the connection must exist, and a child with children must not be cut
 * from its owner. The first failed check decides the message, and execute repeats validation and
 * returns null on any violation.
 */
package nx.core.statements.v01;

import java.util.List;

import nx.core.NetworkStatementHandler;
import nx.core.domain.ModifyingStatementHolder;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

/**
 * Removes the connection between parent and child; the child stays in the network.
 */
public class RemoveStatement implements IsModifiying, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Reference parentNode;
    private final Reference childNode;

    public RemoveStatement(Reference parent, Reference child) {
        this.parentNode = parent;
        this.childNode = child;
    }

    public Reference getParentNode() {
        return this.parentNode;
    }

    public Reference getChildNode() {
        return this.childNode;
    }

    @Override
    public Modification getModification() {
        return Modification.REMOVE;
    }

    /** A child which still has children cannot be removed from its primary parent (its owner). */
    @Override
    public ValidationMessage validate(NetworkStatementHandler network) {
        if (!Boolean.TRUE.equals(network.handle(new IsDefinedStatement(parentNode)))) {
            return ValidationMessages.getOriginatingNodeNotDefined();
        }
        if (!Boolean.TRUE.equals(network.handle(new IsDefinedStatement(childNode)))) {
            return ValidationMessages.getTargetNodeNotDefined();
        }
        if (!Boolean.TRUE.equals(network.handle(new HasChildStatement(parentNode, childNode)))) {
            return ValidationMessages.getConnectionNotDefined();
        }
        // The children list is cast from the handler's answer and only matters together with the
        // owner check below.
        List children = (List) network.handle(new GetChildrenStatement(childNode));
        Object owner = network.handle(new GetOwnerStatement(childNode));
        // Refused only when both hold: the child has children, and its owner's reference equals
        // parentNode. Example: removing P to C, where C has child D and P is C's owner, fails with
        // a message built from C's children. If C's owner is another node Q, the same removal
        // passes.
        if (!children.isEmpty() && parentNode.equals(network.handle(new GetNodeReferenceStatement(owner)))) {
            return ValidationMessages.createNodeToBeRemovedHasChildren(children);
        }
        return ValidationMessages.getIsPossible();
    }

    @Override
    public Object execute(NetworkApi network) {
        if (ValidationMessages.hasViolation(validate(network))) {
            return null;
        }
        network.removeConnection(parentNode, childNode);
        return new ModifyingStatementHolder(this);
    }
}
