package nx.core.grammars.network;

/**
 * Middle step of an insert: it keeps the parent, and node moves on to choosing the index.
 */
public class InsertIntoBuilder {

    private final Object parent;

    public InsertIntoBuilder(Object parent) {
        this.parent = parent;
    }

    public InsertAtIndexBuilder node(Object node) {
        // A null node is refused before any index is chosen.
        if (node == null) {
            throw new IllegalArgumentException("Node, which is to be inserted, cannot be null.");
        }
        return new InsertAtIndexBuilder(node, parent);
    }

}
