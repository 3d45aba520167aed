package nxwb.sync;

import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.grammars.WhenSynchronized;
import nxwb.versions.VersionStore;

/**
 * Network data that is cached with version history.
 */
public interface VersionedNetwork extends VersionStore {

    /**
     * In VersionedNetworkImpl the statement's result must be Valued or null, otherwise the cast
     * throws before any synchronization starts.
     */
    public void executeStatement(AbstractNetworkStatement statement, SynchronizationCallback callback);

    /**
     * Synchronizes the data for a node in this versioned network with a target
     * network.
     *
     * @param root A reference to the node that should be synchronized.
     * @param callback A callback to be invoked when synchronization is
     * processed.
     */
    public void synchronize(Reference root, WhenSynchronized callback);
    
    /**
     * Returns a synchronization queue for this network.
     */
    public WorkQueue getQueue();
    

}
