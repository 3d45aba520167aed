/*
 * Wraps one IsModifiying statement so it can serve as a Valued; getValue returns the held
 * statement itself, not an evaluation result.
 */
package nx.core.domain;

import nx.core.statements.IsModifiying;

public class ModifyingStatementHolder implements Valued {

    private final IsModifiying statement;

    public IsModifiying getStatement() {
        return this.statement;
    }

    public ModifyingStatementHolder(IsModifiying statement) {
        this.statement = statement;
    }

    @Override
    public Object getValue() {
        return getStatement();
    }
}
