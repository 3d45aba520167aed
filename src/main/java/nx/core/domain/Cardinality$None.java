package nx.core.domain;

import nx.core.internal.matcher.engine.CardinalityManager;
import nx.core.internal.matcher.engine.CardinalityManager.Mode;

/**
 * No matching sub tree is allowed; each call builds a new manager instead of sharing one.
 */
public class Cardinality$None extends Cardinality {

        private static final long serialVersionUID = 1L;

        /**
         * Creates a new CardinalityManager using the Mode NONE. Note counter-value
         * is not relevant and set to 0.
         */
        @Override
        public CardinalityManager createManager() {
            return new CardinalityManager(Mode.NONE, 0);
        }
    }
