/*
 * Turns a mode and a count into a test on the number of matches: NONE wants zero, EXACTCOUNT wants
 * exactly count, and ANY accepts any number.
 */
package nx.core.internal.matcher.engine;

/**
 * Decides whether the amount of matching sub trees fits a cardinality.
 */
public class CardinalityManager {

    public enum Mode {
        NONE, ANY, EXACTCOUNT
    }

    private final Mode mode;
    private final int count;

    public CardinalityManager(Mode mode, int count) {
        this.mode = mode;
        this.count = count;
    }

    public boolean accepts(int matches) {
        switch (mode) {
        case NONE:
            return matches == 0;
        case EXACTCOUNT:
            return matches == count;
        // ANY ignores count; EXACTCOUNT with count 2 rejects 3 matches.
        default:
            return true;
        }
    }
}
