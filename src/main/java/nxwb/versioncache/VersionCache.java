/*
 * Keeps client sync state keyed by node URI: the latest version data per node, the URIs with a
 * resolve in flight, and a CommitCounter for in-flight commits. A node is absent, marked
 * unresolved with a shared sentinel version, or resolved with real version data, and isResolved is
 * true only in the last case. Assertions guard the transitions: a resolved node is not marked
 * unresolved, versions set must be real and strictly rising in number, and pending marks are
 * neither added twice nor cleared when missing.
 */
package nxwb.versioncache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import nxwb.evaluation.Undefined;

public final class VersionCache
{
    private final CommitCounter commitCounter;
    private final HashMap versions = new HashMap();
    private final List pending = new ArrayList();
    /**
     * One shared sentinel stands for every unresolved node; isResolved detects it with equals.
     */
    private static final ChainedVersionData UNDEFINED_VERSION = new UndefinedVersionData(GrammarFactory.referenceTo("http://localhost/dummyNode"));

    public CommitCounter getCommitCounter()
    {
        return commitCounter;
    }

    public final ChainedVersionData getVersion(String key)
    {
        return (ChainedVersionData)versions.get(key);
    }

    public final boolean isResolved(Addressable addressable)
    {
        // Example: an absent node and a node holding the sentinel both give false.
        return hasVersion(addressable) && !getVersion(addressable.getUri()).equals(UNDEFINED_VERSION);
    }

    public final boolean hasVersion(Addressable addressable)
    {
        // A key mapped to null counts as absent.
        return versions.get(addressable.getUri()) != null;
    }

    public final void markUnresolved(Addressable addressable)
    {
        assert !isResolved(addressable) : (new StringBuilder()).append("A resolved node should not be reset to be unresolved.\n  Node: [").append(addressable).append("]\n").toString();
        // The sentinel is stored so hasVersion becomes true while isResolved stays false.
        versions.put(addressable.getUri(), UNDEFINED_VERSION);
    }

    public final void setVersion(Addressable addressable, ChainedVersionData version)
    {
        // Real version data is required; the sentinel type goes through markUnresolved instead.
        assert !(version instanceof UndefinedVersionData);
        assert !Undefined.isUndefined(GrammarFactory.evaluateValue(version)) : (new StringBuilder()).append("Lastest version received from server should never be set to undefined version.\n  Node: [").append(addressable).append("]").toString();
        // With assertions on, a new version must be numbered higher than the cached one, e.g. 4
        // may replace 3 but not 4.
        assert !hasVersion(addressable) || getVersion(addressable.getUri()).getVersionNumber() < version.getVersionNumber() : (new StringBuilder()).append("Client attempts to reduce version number of last synchronized version.\n  Node has been received: [").append(hasVersion(addressable)).append("]\n").append("  Version number in cache: [").append(getVersion(addressable.getUri()).getVersionNumber()).append("]\n").append("  Version number to be set: [").append(version.getVersionNumber()).append("]\n").append("  For node: [").append(addressable).append("]\n").append("  Version: [").append(version).append("]").toString();
        versions.put(addressable.getUri(), version);
    }

    public final boolean isPending(Reference ref)
    {
        // Pending URIs sit in a list, so lookups and removals scan it linearly.
        return pending.contains(ref.getUri());
    }

    public final void clearPending(Reference ref)
    {
        assert pending.contains(ref.getUri());
        pending.remove(ref.getUri());
    }

    public final void markPending(Reference ref)
    {
        assert !pending.contains(ref.getUri());
        pending.add(ref.getUri());
    }

    public VersionCache()
    {
        commitCounter = new CommitCounter();
    }

}
