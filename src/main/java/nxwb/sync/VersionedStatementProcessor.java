/*
 * Statement handler that rewrites statements when StatementRewriter requires it, runs them on a
 * delegate, and queues one StatementSyncTask for each registered VersionedNetwork whenever a
 * statement modifies data. The delegate's result is returned unchanged, and synchronization
 * happens later, when the TaskSink runs its tasks.
 */
package nxwb.sync;

import java.util.ArrayList;
import java.util.List;

import nx.core.NetworkStatementHandler;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifiying;
import nx.core.statements.IsQuery;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementRewriter;
import nxwb.util.Preconditions;
import nxwb.tasks.TaskSink;

/**
 * A @{NetworkStatementHandler} that passes statements to a delegate and
 * schedules synchronization tasks for modifying statements.
 */
public class VersionedStatementProcessor implements NetworkStatementHandler {

    private final NetworkStatementHandler delegate;
    /**
     * Untyped list of VersionedNetwork instances filled by addTarget; duplicates are kept, so a
     * network added twice gets two tasks per statement.
     */
    private final List targets;
    private final TaskSink syncer;

    @Override
    public Object handle(AbstractNetworkStatement statement) {
        AbstractNetworkStatement toExecute;
        // Modifying and query statements get their own rewrite, and any other kind that needs a
        // rewrite is passed on as is.
        if (StatementRewriter.needsRewrite(statement)) {
            if (statement instanceof IsModifiying) {
                toExecute = StatementRewriter.rewriteModifying(statement, this);
            }
            else if (statement instanceof IsQuery) {
                toExecute = StatementRewriter.rewriteQuery(statement, this);
            }
            else {
                toExecute = statement;
            }
        }
        else {
            toExecute = statement;
        }
        // A rewrite that returns null fails here, before anything reaches the delegate.
        Preconditions.checkState(toExecute != null);

        Object result = this.delegate.handle(toExecute);

        // Tested on the rewritten statement after the delegate has applied it. With two targets,
        // for example, one modifying statement queues two tasks and a query queues none.
        if (toExecute instanceof ModifyingStatement) {

            for (Object target0 : this.targets) {
                VersionedNetwork target = (VersionedNetwork) target0;
                this.syncer.add(new StatementSyncTask(this, toExecute, target));
            }
        }
        return result;
    }

    public void addTarget(VersionedNetwork target) {
        this.targets.add(target);
    }

    public VersionedStatementProcessor(NetworkStatementHandler delegate, TaskSink syncService) {
        this.delegate = delegate;
        this.targets = new ArrayList();
        this.syncer = syncService;
    }
}
