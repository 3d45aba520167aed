package nxwb.versioncache;

import app.sync.connections.VersionListCallback;

/**
 * Adds onUnchanged, called when no fetched version is newer than the cached one.
 */
public interface FetchUnchangedCallback extends VersionListCallback
{

    public abstract void onUnchanged();
}
