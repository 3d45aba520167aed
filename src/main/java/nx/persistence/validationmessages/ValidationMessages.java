/*
 * Hands out validation messages. The stateless messages are created once as static singletons and
 * returned by getters. The two messages that carry data, the children of a node to be removed and
 * a free-text error, are built fresh on each call. hasViolation tells the no-violation message
 * apart from every other message by its type, so callers can test a validation result without
 * knowing which failure it is. The singletons hold no per-call data, so their text is only
 * produced when describe is given the failing statement.
 */
package nx.persistence.validationmessages;

import java.util.List;

import nx.persistence.validationmessages.v01.ConnectionAlreadyDefined;
import nx.persistence.validationmessages.v01.ConnectionNotDefined;
import nx.persistence.validationmessages.v01.IsPossible;
import nx.persistence.validationmessages.v01.NodeAlreadyDefined;
import nx.persistence.validationmessages.v01.NodeNotDefined;
import nx.persistence.validationmessages.v01.NodeToBeAppendedToNotDefined;
import nx.persistence.validationmessages.v01.NodeToBeRemovedHasChildren;
import nx.persistence.validationmessages.v01.NodeToBeReplacedNotDefined;
import nx.persistence.validationmessages.v01.OriginatingNodeNotDefined;
import nx.persistence.validationmessages.v01.TargetNodeNotDefined;
import nx.persistence.validationmessages.v01.UnclassifiedError;

/** Factory for specific {@link ValidationMessage validation messages}.
 * 
 * 
 */
public class ValidationMessages {

	/**
	 * This is a separate IsPossible object from IsPossible.instance. hasViolation tests by type,
	 * not identity, so both count as no violation.
	 */
	private final static ValidationMessage isPossible = new IsPossible();
	
	private final static ValidationMessage connectionAlreadyDefined = new ConnectionAlreadyDefined();
	private final static ValidationMessage connectionNotDefined = new ConnectionNotDefined();
	private final static ValidationMessage nodeAlreadyDefined = new NodeAlreadyDefined();
	private final static ValidationMessage nodeNotDefined = new NodeNotDefined();
	private final static ValidationMessage nodeToBeReplacedNotDefined = new NodeToBeReplacedNotDefined();
	private final static ValidationMessage originatingNodeNotDefined = new OriginatingNodeNotDefined();
	private final static ValidationMessage nodeToBeAppendedToNotDefined = new NodeToBeAppendedToNotDefined();
	private final static ValidationMessage targetNodeNotDefined = new TargetNodeNotDefined();


	
	/**
	 * Returns true for any message that is not an IsPossible. A null message also gives true,
	 * because instanceof is false for null.
	 */
	public static boolean hasViolation(ValidationMessage message) {
		return ! ( message instanceof IsPossible );
	}
	
	
	
	public static ValidationMessage getIsPossible() {
		return isPossible;
	}


	public static ValidationMessage getConnectionAlreadyDefined() {
		return connectionAlreadyDefined;
	}


	public static ValidationMessage getConnectionNotDefined() {
		return connectionNotDefined;
	}


	public static ValidationMessage getNodeAlreadyDefined() {
		return nodeAlreadyDefined;
	}


	public static ValidationMessage getNodeNotDefined() {
		return nodeNotDefined;
	}
	
	
	/**
	 * Built per call because the children differ with each removal. The constructor keeps the
	 * given list reference as is.
	 */
	public static ValidationMessage createNodeToBeRemovedHasChildren(List children) {
		return new NodeToBeRemovedHasChildren(children);
	}
	

	public static ValidationMessage getNodeToBeReplacedNotDefined() {
		return nodeToBeReplacedNotDefined;
	}


	public static ValidationMessage getOriginatingNodeNotDefined() {
		return originatingNodeNotDefined;
	}


	public static ValidationMessage getNodeToBeAppendedToNotDefined() {
		return nodeToBeAppendedToNotDefined;
	}

	
	public static ValidationMessage getTargetNodeNotDefined() {
		return targetNodeNotDefined;
	}
	
	
	/**
	 * Built per call; describe later returns this text unchanged, whatever statement it is given.
	 */
	public static ValidationMessage createUnclassifiedError(String message) {
		return new UnclassifiedError(message);
	}

}
