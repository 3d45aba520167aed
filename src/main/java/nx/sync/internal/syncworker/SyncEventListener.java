/*
 * Contract for per-version sync events: a new revision with its number and version-file reference,
 * a commit accepted or rejected, an invalid version, a refused authorization, or an error.
 */
package nx.sync.internal.syncworker;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;

public interface SyncEventListener {

    void onRevision(ChainedVersionData version, Reference reference, int versionNumber, Reference versionFile);

    void onVersionCommitted(ChainedVersion version);

    void onVersionRejected(ChainedVersion version);

    void onError(Throwable ex);

    void onInvalid(ChainedVersionData version, ValidationMessage message);

    void onUnauthorized(SyncMarker marker, String node);
}
