/*
 * Holds one Reference and pairs it with whatever VersionedNetwork is given, yielding a new
 * ReferenceSynchronizer on each call.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;

import nxwb.sync.VersionedNetwork;

public class SynchronizerFactory {

    final Reference reference;

    public SynchronizerFactory(Reference reference) {
        this.reference = reference;
    }

    public ReferenceSynchronizer createSynchronizer(VersionedNetwork synchronizer) {
        return new ReferenceSynchronizer(reference, synchronizer);
    }
}
