/*
 * Fallback WhenSynchronized that ignores successful synchronizations and turns an undefined node
 * or a refused authorization into a RuntimeException naming the node.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nxwb.sync.SyncMarker;

final class DefaultWhenSynchronized extends WhenSynchronized {

    @Override
    public void onSynchronized(Object object, SynchronizationResult result) {

    }

    @Override
    public void onUndefined(Reference reference) {
        // The message embeds the reference's string form, so the failing node appears in the stack
        // trace.
        throw new RuntimeException("Node is not defined. Overwrite onUndefined() in WhenSynchronized to avoid this exception. Node ["+reference+"]");
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String node) {
        throw new RuntimeException("No authorization to resolve node ["+node+"]");
    }
}
