/*
 * Notifications about nodes being added, changed or removed and about version changes; the batch
 * form takes a list of roots.
 */
package nxwb.sync;

import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;

public interface VersionListener {

    void onNodesAdded(List roots);

    void onVersionChanged(ChainedVersionData data);
    
    void onNodeAdded(Reference root);
    
    void onNodeChanged (Reference root);
    
    void onNodeRemoved(Reference root);
}
