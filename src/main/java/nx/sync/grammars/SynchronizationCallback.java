/*
 * Base type for receivers of commit outcomes: a resolved version, a refused authorization, an
 * invalid version or an error.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;

abstract public class SynchronizationCallback {

    public abstract void onResolved(ChainedVersionData version, Reference reference);

    public abstract void onUnauthorized(SyncMarker marker, String node);

    /**
     * By default an invalid version is reported through onError, as an Exception whose text is the
     * validation message described against the version's statement.
     */
    public void onInvalid(ChainedVersionData version, ValidationMessage message) {
        onError(new Exception(message.describe(version.getStatement())));
    }

    public abstract void onError(Throwable throwable);

    /** A callback that performs no action. */
    public static final SynchronizationCallback noOp = new NoOpSynchronizationCallback();

}
