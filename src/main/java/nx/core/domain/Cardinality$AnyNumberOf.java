/*
 * Cardinality variant whose createManager builds a new CardinalityManager in ANY mode with a count
 * of zero on every call.
 */
package nx.core.domain;

import nx.core.internal.matcher.engine.CardinalityManager;
import nx.core.internal.matcher.engine.CardinalityManager.Mode;

public class Cardinality$AnyNumberOf extends Cardinality {

        private static final long serialVersionUID = 1L;

        @Override
        public CardinalityManager createManager() {
            return new CardinalityManager(Mode.ANY, 0);
        }
    }
