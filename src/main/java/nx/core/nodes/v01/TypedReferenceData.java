package nx.core.nodes.v01;

/**
 * Reference to a node by its uri, with the type of the referenced node.
 */
public class TypedReferenceData extends ReferenceData {

    private static final long serialVersionUID = 1L;

    /**
     * Takes no part in equals or hashCode, so references that differ only by type are equal.
     */
    private Class type;

    public TypedReferenceData(String uri, Class type) {
        super(uri);
        this.type = type;
    }

    public Class getType() {
        return type;
    }
}
