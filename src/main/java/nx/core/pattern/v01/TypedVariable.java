package nx.core.pattern.v01;

import nx.core.utils.IsInstanceOf;

/**
 * Pattern node standing for any node of the given type.
 */
public class TypedVariable extends IsInstanceOf {

    private static final long serialVersionUID = 1L;

    private final String name;

    public TypedVariable(String name, Class type) {
        super(type);
        this.name = name;
    }

    @Override
    public String toString() {
        // Example: "x" with String.class gives "x:java.lang.String". isSameNode matches by type
        // alone.
        return name + ":" + getType().getName();
    }
}
