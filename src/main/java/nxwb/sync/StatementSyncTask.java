/*
 * Task that synchronizes one target versioned network after a modifying statement. It builds a
 * synchronizer for the node the statement modifies and runs it, reporting through
 * SyncFailureHandler.
 */
package nxwb.sync;

import nx.core.GrammarFactory;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.ModifyingStatement;
import nxwb.tasks.Task;

class StatementSyncTask implements Task {

    final AbstractNetworkStatement statement;
    final VersionedNetwork target;
    final VersionedStatementProcessor owner;

    StatementSyncTask(VersionedStatementProcessor owner, AbstractNetworkStatement statement, VersionedNetwork target) {
        this.owner = owner;
        this.statement = statement;
        this.target = target;
    }

    @Override
    public void execute() {
        // The cast relies on VersionedStatementProcessor creating this task only for
        // ModifyingStatement instances.
        VersionedNetworks.grammarFor(GrammarFactory.referenceOf(((ModifyingStatement) statement).getTarget())).createSynchronizer(this.target)
                .synchronizeWith(new SyncFailureHandler(this));
    }
}
