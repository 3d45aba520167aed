package nx.core.domain;

import java.io.Serializable;

/**
 * Decorator holding a do-statement which is not to be evaluated.
 *
 */
public final class DoNotEvaluateDecorator implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The wrapped do-statement; Do is Serializable, so the decorator serializes along with it.
     */
    private Do statement;
}
