/*
 * Callback whose four handlers all do nothing, so resolved versions, refusals, validation failures
 * and errors are silently dropped.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;

/** A dummy callback that performs no action. */
final class NoOpSynchronizationCallback extends SynchronizationCallback {

    @Override
    public void onResolved(ChainedVersionData version, Reference reference) {

    }

    @Override
    public void onUnauthorized(SyncMarker marker, String node) {

    }

    /**
     * Overridden so the inherited onInvalid, which builds an Exception from the validation
     * message, is not run.
     */
    @Override
    public void onInvalid(ChainedVersionData version, ValidationMessage message) {

    }

    @Override
    public void onError(Throwable throwable) {

    }
}
