/*
 * Operations a network offers on top of NetworkStatementHandler: creating addressables, walking
 * parent and child links, querying node names and shape, and changing structure by putting,
 * disconnecting, removing or replacing nodes. Some methods take nodes as plain Object and others
 * take a Reference, with getNodeFromReference turning a Reference into its node.
 */
package nx.core.domain;

import java.util.List;
import java.util.Set;

import nx.core.Addressable;
import nx.core.NetworkStatementHandler;
import nx.core.nodes.v01.Reference;

public interface NetworkApi extends NetworkStatementHandler {

    Addressable createAddressable(Object template, Object identification);

    /**
     * Takes the same inputs as createAddressable plus a boxed Integer position.
     */
    Addressable createAddressableAt(Object template, Object identification, Integer index);

    List getChildReferences(Reference nodeReference);

    List getChildren(Object sourceNode);

    int countChildren(Object node);

    Object getChild(Object sourceNode, int index);

    boolean areSiblings(Reference leftNode, Reference rightNode);

    String getNodeName(Object sourceNode);

    Object getNodeByName(String nodeName);

    boolean isLeaf(Object node);

    boolean hasChild(Object node, Object childNode);

    boolean isRoot(Object node);

    boolean hasName(String nodeName);

    boolean isModifying(Object modifyingNode);

    Object getNodeFromReference(Reference nodeReference);

    Object getParent(Object sourceNode);

    Set getReferences(Reference nodeReference);

    boolean isSameNode(Object firstNode, Object secondNode);

    void putNode(Object node);

    /**
     * Takes both ends of the link, whereas removeNode takes only the node.
     */
    void removeConnection(Object parentNode, Object childNode);

    void removeNode(Object node);

    void replaceNode(Object replacedNode, Object replacementNode);
    
}
