/*
 * Records each callback it receives as a name plus one argument. It implements many callback
 * interfaces, so a single instance can be passed wherever any of them is expected. Tests wait with
 * await for a number of calls, then inspect calls, args or last. record is synchronized and
 * notifies waiters, and await runs under the same lock, so the lists are updated and read
 * consistently.
 */
package nx.remote;

import java.util.ArrayList;
import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.nodes.v01.AuthorizationException;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import app.session.events.RemoteEventListener;
import app.session.events.SimpleEventListener;
import app.sync.connections.CommitCallback;
import app.sync.connections.ReferenceCallback;
import app.sync.connections.VersionCountCallback;
import app.sync.connections.VersionListCallback;
import nxwb.responses.RemoteCallback;
import nxwb.sync.SyncMarker;

/** Records which callback method the client was told, one entry per call. */
public class Recorder implements ReferenceCallback, VersionListCallback, CommitCallback, VersionCountCallback,
        RemoteEventListener, RemoteCallback, SimpleEventListener, ResultListener {
    /**
     * calls and args are parallel lists, so index i in both describes the same callback.
     */
    public final List<String> calls = new ArrayList<String>();
    public final List<Object> args = new ArrayList<Object>();
    public Object last;

    synchronized void record(String call, Object arg) {
        calls.add(call);
        args.add(arg);
        last = arg;
        // notifyAll wakes any thread in await so it rechecks the count.
        notifyAll();
    }

    /** Waits (a few seconds at most) until n calls were recorded. */
    public synchronized Recorder await(int n) throws InterruptedException {
        // The deadline is 5000 ms from now, and the loop rechecks every 100 ms. On timeout it
        // returns without an error, so callers must still assert on calls.
        long end = System.currentTimeMillis() + 5000;
        while (calls.size() < n && System.currentTimeMillis() < end)
            wait(100);
        return this;
    }

    public void onReference(Reference r) { record("onReference", r); }
    public void onStatement(TreeNode<VersionedNode> v) { record("onStatement", v); }
    public void onVersions(List<ChainedVersionData> v) { record("onVersions", v); }
    public void onEmpty() { record("onEmpty", null); }
    /**
     * Only the version number is kept; both references are dropped.
     */
    public void onNewerVersion(Reference n, int v, Reference f) { record("onNewerVersion", v); }
    public void onValidationError(ChainedVersionData v, ValidationMessage m) { record("onValidationError", m); }
    public void onSkipped() { record("onSkipped", null); }
    public void onConflict() { record("onConflict", null); }
    public void onCount(int c) { record("onCount", c); }
    public void onFailure(Throwable t) { record("onFailure", t); }
    /**
     * The string is recorded, not the marker.
     */
    public void onUnauthorized(SyncMarker m, String s) { record("onUnauthorized", s); }
    public void onStarted() { record("onStarted", null); }
    public void onStopped() { record("onStopped", null); }
    public void onError(Throwable t) { record("onError", t); }
    public void onAuthorizationFailure(AuthorizationException e) { record("onAuthorizationFailure", e); }
    public void onResponse(List responses) { record("onResponse", responses); }
    public void onSuccess() { record("onSuccess", null); }
    /**
     * ResultListener's onSuccess(key) and onFailure(key, …) are recorded as "published" and
     * "publishedError", which keeps them apart from the plain onSuccess and onFailure entries.
     */
    public void onSuccess(Object key) { record("published", key); }
    public void onFailure(Object key, Throwable t, ErrorHolder h) { record("publishedError", t); }
}
