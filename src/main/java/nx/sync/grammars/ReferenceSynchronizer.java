/*
 * Binds one Reference to a VersionedNetwork so that a caller can start that node's synchronization
 * with a callback.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.core.statements.Statement;
import nx.core.statements.Statements;

import nxwb.sync.VersionedNetwork;

public class ReferenceSynchronizer {

    final Reference reference;
    final VersionedNetwork synchronizer;

    public ReferenceSynchronizer(Reference reference, VersionedNetwork synchronizer) {
        this.reference = reference;
        this.synchronizer = synchronizer;
    }

    public Statement synchronizeWith(WhenSynchronized callback) {
        synchronizer.synchronize(reference, callback);
        // The result is always Statements.EMPTY, whatever the network does with the request.
        return Statements.EMPTY;
    }
}
