/*
 * Keeps the graph in four maps that must change together: children and parents hold the links in
 * both directions, while names and nodesByName map each stored key to its name and back. Every
 * operation first turns its argument into a stored key through resolve, which accepts a tree, a
 * decorator, a reference, an address or the node itself. defined turns a miss into an
 * IllegalArgumentException. Queries hand out fresh lists, so callers cannot alter the stored
 * links.
 */
package nx.core.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.NetworkApi;
import nx.core.domain.Tree;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.core.utils.IsInstanceOf;
import nx.core.utils.NullChecks;

/**
 * The local in-memory network: nodes, their ordered children (a node may have several parents) and their names.
 * Addressable nodes are named by their uri, other nodes get a name below their first parent. A statement handed
 * to {@link #handle} is evaluated on this network.
 */
public class JavaNetwork implements NetworkApi, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A key present here is what resolve treats as defined; the LinkedHashMap keeps the order in
     * which nodes were defined.
     */
    private final Map<Object, List<Object>> children = new LinkedHashMap<>();
    /**
     * Parents of each node in the order the connections were made; getParent answers the first of
     * them.
     */
    private final Map<Object, List<Object>> parents = new HashMap<>();
    private final Map<Object, String> names = new HashMap<>();
    private final Map<String, Object> nodesByName = new HashMap<>();
    /**
     * Incremented for each non-addressable node that is defined, so generated names such as
     * "root/node3" stay distinct within this network.
     */
    private int counter;

    public JavaNetwork() {
    }

    @Override
    public Object handle(AbstractNetworkStatement statement) {
        // The statement evaluates itself here; an ExecutableStatement runs execute directly
        // because this network is a NetworkApi.
        return statement.evaluate(this);
    }

    /** The node as kept in the network: a decorator stands for its node. */
    private static Object key(Object node) {
        // A decorator and the node it wraps map to the same key, so both find the same entry.
        return node instanceof TemporaryAddressableDecorator ? ((TemporaryAddressableDecorator) node).getValue() : node;
    }

    /** The defined node for a node, a reference, an address, a decorated node or a tree (its root); else null. */
    private Object resolve(Object node) {
        if (node instanceof Tree) {
            // A tree is looked up by its root node.
            return resolve(((Tree) node).getRootNode());
        }
        Object key = key(node);
        // A null input yields null, and an already stored key returns itself.
        if (key == null || children.containsKey(key)) {
            return key;
        }
        if (node instanceof Addressable) {
            // A node that is not stored by identity, such as a Reference to "a/b", is found by its
            // uri in nodesByName.
            return nodesByName.get(((Addressable) node).getUri());
        }
        // A plain string is taken as a node name.
        return key instanceof String ? nodesByName.get(key) : null;
    }

    private Object define(Object node, Object parent) {
        Object defined = resolve(node);
        // Defining is idempotent: an existing node is returned as it is and no new name is made.
        if (defined != null) {
            return defined;
        }
        node = node instanceof Tree ? ((Tree) node).getRootNode() : node;
        Object key = key(node);
        // A non-addressable node below a parent named "root", with counter at 2, becomes
        // "root/node3"; with no parent it is named "node3".
        String name = node instanceof Addressable ? ((Addressable) node).getUri()
                : (parent == null ? "" : names.get(parent) + "/") + "node" + (++counter);
        // All four maps get the entry together, so that later removals find every side of it.
        children.put(key, new ArrayList<>());
        parents.put(key, new ArrayList<>());
        names.put(key, name);
        nodesByName.put(name, key);
        return key;
    }

    private Object defined(Object node) {
        Object defined = resolve(node);
        if (defined == null) {
            throw new IllegalArgumentException("Node [" + node + "] is not defined in network.");
        }
        return defined;
    }

    @Override
    public Addressable createAddressable(Object template, Object identification) {
        return createAddressableAt(template, identification, null);
    }

    @Override
    public Addressable createAddressableAt(Object template, Object identification, Integer index) {
        Object parent = defined(template);
        List<Object> list = children.get(parent);
        // A null index appends. Otherwise Objects.checkIndex allows 0 to size inclusive: with two
        // children, index 2 appends and index 3 throws IndexOutOfBoundsException before anything
        // is defined.
        int position = index == null ? list.size() : Objects.checkIndex(index, list.size() + 1);
        // A node that already exists is reused, which is how a node gains a further parent.
        Object child = define(identification, parent);
        list.add(position, child);
        parents.get(child).add(parent);
        // The caller gets the Addressable itself, or a decorator carrying the name that was
        // generated for the child.
        return child instanceof Addressable ? (Addressable) child : new TemporaryAddressableDecorator(names.get(child), child);
    }

    @Override
    public void putNode(Object node) {
        // A node defined without a parent starts as a root; a node that already exists is left
        // unchanged.
        define(node, null);
    }

    @Override
    public void removeConnection(Object parentNode, Object childNode) {
        Object parent = defined(parentNode);
        Object child = defined(childNode);
        // List.remove(Object) drops only the first occurrence in each list.
        children.get(parent).remove(child);
        parents.get(child).remove(parent);
    }

    @Override
    public void removeNode(Object node) {
        Object removed = defined(node);
        // Links are detached on both sides before the name is dropped. The former children stay
        // defined and may become roots.
        for (Object parent : parents.remove(removed)) {
            children.get(parent).remove(removed);
        }
        for (Object child : children.remove(removed)) {
            parents.get(child).remove(removed);
        }
        nodesByName.remove(names.remove(removed));
    }

    @Override
    public void replaceNode(Object replacedNode, Object replacementNode) {
        Object replaced = defined(replacedNode);
        // The replacement is not resolved; its key takes over the lists and the name of the
        // replaced node.
        Object replacement = key(replacementNode);
        List<Object> replacedParents = parents.remove(replaced);
        List<Object> replacedChildren = children.remove(replaced);
        String name = names.remove(replaced);
        // The old name is freed before it is reassigned, so when the name is kept it maps to the
        // replacement.
        nodesByName.remove(name);
        for (Object parent : replacedParents) {
            Collections.replaceAll(children.get(parent), replaced, replacement);
        }
        for (Object child : replacedChildren) {
            Collections.replaceAll(parents.get(child), replaced, replacement);
        }
        // An Addressable replacement is renamed to its uri; any other replacement keeps the old
        // name.
        name = replacementNode instanceof Addressable ? ((Addressable) replacementNode).getUri() : name;
        children.put(replacement, replacedChildren);
        parents.put(replacement, replacedParents);
        names.put(replacement, name);
        nodesByName.put(name, replacement);
    }

    @Override
    public List getChildReferences(Reference nodeReference) {
        List references = new ArrayList();
        for (Object child : getChildren(nodeReference)) {
            // References are built from stored names, so each one resolves back through
            // nodesByName.
            references.add(GrammarFactory.referenceTo(names.get(child)));
        }
        return references;
    }

    @Override
    public List getChildren(Object sourceNode) {
        Object node = resolve(sourceNode);
        // An unknown node yields an empty list, so countChildren answers 0, isLeaf answers true,
        // and getChild throws IndexOutOfBoundsException.
        return node == null ? new ArrayList() : new ArrayList(children.get(node));
    }

    @Override
    public int countChildren(Object node) {
        return getChildren(node).size();
    }

    @Override
    public Object getChild(Object sourceNode, int index) {
        return getChildren(sourceNode).get(index);
    }

    @Override
    public boolean areSiblings(Reference leftNode, Reference rightNode) {
        Object left = resolve(leftNode);
        Object right = resolve(rightNode);
        if (left == null || right == null) {
            return false;
        }
        // Two nodes are siblings when any parent of the left node also holds the right one.
        for (Object parent : parents.get(left)) {
            if (children.get(parent).contains(right)) {
                return true;
            }
        }
        return false;
    }

    /** The name of a defined node; an Addressable is named by its uri even if it is not defined. */
    @Override
    public String getNodeName(Object sourceNode) {
        Object node = resolve(sourceNode);
        if (node != null) {
            return names.get(node);
        }
        return sourceNode instanceof Addressable ? ((Addressable) sourceNode).getUri() : null;
    }

    @Override
    public Object getNodeByName(String nodeName) {
        return nodesByName.get(nodeName);
    }

    @Override
    public boolean isLeaf(Object node) {
        return getChildren(node).isEmpty();
    }

    @Override
    public boolean hasChild(Object node, Object childNode) {
        Object child = resolve(childNode);
        return child != null && getChildren(node).contains(child);
    }

    @Override
    public boolean isRoot(Object node) {
        Object root = resolve(node);
        // A node that is not defined is never a root.
        return root != null && parents.get(root).isEmpty();
    }

    @Override
    public boolean hasName(String nodeName) {
        return nodesByName.containsKey(nodeName);
    }

    @Override
    public boolean isModifying(Object modifyingNode) {
        return modifyingNode instanceof IsModifiying;
    }

    @Override
    public Object getNodeFromReference(Reference nodeReference) {
        // Only an exact name lookup is done, without resolve, so a trailing slash or a decorator
        // is not matched.
        return nodesByName.get(nodeReference.getUri());
    }

    @Override
    public Object getParent(Object sourceNode) {
        Object node = resolve(sourceNode);
        // With several parents only the first connection counts.
        return node == null || parents.get(node).isEmpty() ? null : parents.get(node).get(0);
    }

    /** The references of the parents of the node. */
    @Override
    public Set getReferences(Reference nodeReference) {
        Set references = new HashSet();
        Object node = resolve(nodeReference);
        for (Object parent : node == null ? new ArrayList<>() : parents.get(node)) {
            references.add(GrammarFactory.referenceTo(names.get(parent)));
        }
        return references;
    }

    /** Whether the first node is the second one, or matches it if the second is a pattern. */
    @Override
    public boolean isSameNode(Object firstNode, Object secondNode) {
        if (secondNode instanceof IsInstanceOf) {
            // A pattern is matched by type against the unwrapped first node; resolve is not used
            // here.
            return ((IsInstanceOf) secondNode).getType().isInstance(NullChecks.unwrap(firstNode));
        }
        Object first = resolve(firstNode);
        // When the first node is not defined, the raw keys are compared, so two equal undefined
        // nodes count as the same.
        return first != null ? first.equals(resolve(secondNode)) : Objects.equals(key(firstNode), key(secondNode));
    }
}
