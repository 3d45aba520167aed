package nx.core.domain;

import java.io.Serializable;

import nx.core.internal.matcher.engine.CardinalityManager;

/**
 * Cardinality is used to determine the amount of matching sub trees during the
 * evaluation of a matching statement.
 *
 */
public abstract class Cardinality implements Serializable {

    private static final long serialVersionUID = 1L;
    private Object ofObject;

    public Object getOfObject() {
        return this.ofObject;
    }

    /**
     * Subclasses choose the counting mode and the target count the manager checks against.
     */
    public abstract CardinalityManager createManager();
}
