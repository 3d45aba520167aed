package nx.core.utils;

import java.io.Serializable;

/**
 * Pattern node matching every node of the given type.
 */
public class IsInstanceOf implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Class type;

    public IsInstanceOf(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    @Override
    public String toString() {
        // Uses the fully qualified class name, e.g. Nx.isInstanceOf(java.lang.String).
        return "Nx.isInstanceOf(" + type.getName() + ")";
    }
}
