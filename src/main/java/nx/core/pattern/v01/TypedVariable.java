package nx.core.pattern.v01;

import java.io.Serializable;

/**
 * Pattern node standing for any node of the given type.
 */
public class TypedVariable implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final Class type;

    public TypedVariable(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class getType() {
        return type;
    }

    @Override
    public String toString() {
        return name + ":" + type.getName();
    }
}
