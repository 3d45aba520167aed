package nx.core.statements;

import nx.core.statements.v01.LeaveUnchangedStatement;

/**
 * Holds shared statements; EMPTY is one instance reused by every caller.
 */
public class Statements {

    /** The statement which does nothing. */
    public static final Statement EMPTY = new LeaveUnchangedStatement();
}
