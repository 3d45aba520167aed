/*
 * Filters a fetched version list against the cached latest version for one reference and reports
 * to a FetchUnchangedCallback. With no cached version every received version counts as new;
 * otherwise only versions numbered above the cached one pass. Failures, unauthorized responses and
 * empty results are forwarded unchanged.
 */
package nxwb.versioncache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.core.nodes.v01.Reference;
import app.sync.connections.VersionListCallback;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;

class FetchCallback
    implements VersionListCallback
{
    private final Reference reference;
    private final FetchUnchangedCallback callback;
    final VersionSyncer owner;

    @Override
    public void onVersions(List list)
    {
        ChainedVersion latestVersion = owner.worker.getCommitSender().getVersion(reference.getUri());
        // No received version newer than the cached one means nothing changed
        boolean changed = latestVersion == null;
        // Example: cached version 5 and received [4, 5] leave changed false, so onUnchanged is
        // called.
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            // Every element must be ChainedVersionData or the cast fails.
            ChainedVersion chainedVersion = (ChainedVersionData)iterator.next();
            if(latestVersion != null && chainedVersion.getVersionNumber() > latestVersion.getVersionNumber())
                changed = true;
        }
        if(!changed)
        {
            callback.onUnchanged();
            return;
        }

        List filteredList = new ArrayList(list.size());
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            ChainedVersionData candidate = (ChainedVersionData)iterator.next();
            // Example: cached 5 and received [5, 7, 6] give [7, 6], in received order.
            if(latestVersion == null || latestVersion.getVersionNumber() < candidate.getVersionNumber())
                filteredList.add(candidate);
        }

        // The list can only be empty here when nothing is cached and nothing was received.
        if(filteredList.size() == 0)
        {
            callback.onEmpty();
            return;
        } else
        {
            callback.onVersions(filteredList);
            return;
        }
    }

    @Override
    public void onFailure(Throwable e)
    {
        callback.onFailure(e);
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String explanation)
    {
        callback.onUnauthorized(marker, explanation);
    }

    @Override
    public void onEmpty()
    {
        callback.onEmpty();
    }

    public FetchCallback(VersionSyncer owner, Reference reference, FetchUnchangedCallback callback)
    {
        this.owner = owner;
        this.reference = reference;
        this.callback = callback;
    }
}
