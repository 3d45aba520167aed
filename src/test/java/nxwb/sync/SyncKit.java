/*
 * Gathers test doubles for the sync tests. Static helpers build references and put, append and
 * children statements. A SyncKit instance acts as each callback and listener type it implements,
 * and turns every answer into a short text entry in one shared log. A test passes the kit, or a
 * callback from commit or pull, into the code under test, then calls take to compare the entries,
 * in order, with an expected string. Held sits between a network and a server connection and
 * queues most requests until release runs them or fails them.
 */
package nxwb.sync;

import java.util.ArrayList;
import java.util.List;

import app.sync.connections.*;
import app.sync.connections.VersionedNetworkConnection.VersionConflictType;
import app.session.events.SimpleEventListener;
import nxwb.common.FailureCallback;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.decorators.v01.AddressableValue;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.versioncache.FetchUnchangedCallback;

/** Statements, and callbacks and listeners that write what they are told into one log. */
class SyncKit implements CommitCallback, VersionListCallback, ReferenceCallback, VersionCountCallback, SyncCallback,
        FetchUnchangedCallback, SimpleEventListener, VersionListener {

    /**
     * Entries are kept in arrival order. The kit's own methods and every callback made by commit
     * or pull add to this list, so one take sees all of them interleaved. Tests may also add to it
     * directly.
     */
    final List<String> log = new ArrayList<>();

    static Reference ref(String uri) {
        return GrammarFactory.referenceTo(uri);
    }

    static AbstractNetworkStatement put(String uri) {
        // The value's address and its content are both the URI, so a listed child prints as
        // define(uri).at(uri).
        return NetworkGrammars.createPutGrammar().put(new AddressableValue(uri, uri));
    }

    static AbstractNetworkStatement append(String parent, String child) {
        return NetworkGrammars.createAppendGrammar().forNode(ref(parent)).append(new AddressableValue(child, child));
    }

    static String children(NetworkStatementHandler network, String uri) {
        // String.valueOf turns the handler's answer into text; in the tests an unknown parent
        // gives "[]".
        return String.valueOf(network.handle(NetworkGrammars.createChildrenGrammar().childrenOf(ref(uri))));
    }

    static RelativeVersionData relative(String version, int delta) {
        return new RelativeVersionData(ref(version), delta);
    }

    /** The log so far, joined by "|"; the log is emptied. */
    String take() {
        // Example: the entries [put resolved, append resolved] give "put resolved|append
        // resolved"; an empty log gives an empty string.
        String result = String.join("|", log);
        // Clearing means each assertion sees only the entries added since the previous take.
        log.clear();
        return result;
    }

    SynchronizationCallback commit(String name) {
        return new SynchronizationCallback() {
            // Each entry starts with the given name, so the commits of one test can be told apart.
            public void onResolved(ChainedVersionData version, Reference reference) { log.add(name + " resolved"); }
            public void onUnauthorized(SyncMarker marker, String node) { log.add(name + " unauthorized"); }
            public void onInvalid(ChainedVersionData version, ValidationMessage message) {
                // Only the simple class name of the validation message is logged, for example
                // NodeAlreadyDefined.
                log.add(name + " invalid " + message.getClass().getSimpleName());
            }
            public void onError(Throwable error) { log.add(name + " error " + error.getMessage()); }
        };
    }

    WhenSynchronized pull(String name) {
        return new WhenSynchronized() {
            // The result is logged in its string form, for example CHANGED or UNCHANGED.
            public void onSynchronized(Object node, SynchronizationResult result) { log.add(name + " " + result); }
            public void onUnauthorized(SyncMarker marker, String node) { log.add(name + " unauthorized"); }
            public void onUndefined(Reference reference) { log.add(name + " undefined " + reference.getUri()); }
            public void onError(Throwable error) { log.add(name + " error " + error.getMessage()); }
        };
    }

    public void onNewerVersion(Reference node, int version, Reference versionFile) { log.add("newer " + version); }
    public void onValidationError(ChainedVersionData version, ValidationMessage message) {
        // Unlike the callback from commit, this logs the fully qualified class name of the
        // message.
        log.add("invalid " + message.getClass().getName());
    }
    public void onSkipped() { log.add("skipped"); }
    public void onConflict() { log.add("conflict"); }
    public void onFailure(Throwable cause) { log.add("failure " + cause.getMessage()); }
    public void onUnauthorized(SyncMarker ticket, String message) { log.add("unauthorized"); }
    public void onVersions(List<ChainedVersionData> steps) {
        List<String> ids = new ArrayList<>();
        for (Object version : steps) {
            // Each element is cast back to ChainedVersionData, and the entry shows the list of
            // ids, for example versions [R#1].
            ids.add(((ChainedVersionData) version).getId());
        }
        log.add("versions " + ids);
    }
    public void onEmpty() { log.add("empty"); }
    public void onReference(Reference reference) { log.add("reference " + reference.getUri()); }
    public void onStatement(TreeNode<VersionedNode> tree) {
        int children = 0;
        // Children are counted by iterating over them; only the count goes into the entry.
        for (Object child : tree.getChildren()) {
            children++;
        }
        log.add("tree " + tree.getValue().getVersion().getId() + " children " + children);
    }
    public void onCount(int count) { log.add("removed " + count); }
    public void onDone() { log.add("done"); }
    public void onConflict(int step, VersionConflictType conflict) { log.add("conflict " + step + " " + conflict); }
    public void onUnchanged() { log.add("unchanged"); }
    public void onSuccess() { log.add("success"); }
    public void onNodesAdded(List roots) { }
    public void onVersionChanged(ChainedVersionData data) { }
    /**
     * These three listener methods report the pull operations of a SyncWorker as started,
     * completed and cancelled, each followed by the root's URI.
     */
    public void onNodeAdded(Reference root) { log.add("started " + root.getUri()); }
    public void onNodeChanged(Reference root) { log.add("completed " + root.getUri()); }
    public void onNodeRemoved(Reference root) { log.add("cancelled " + root.getUri()); }
    public void onFailure(int step, ChainedVersionData version, ValidationMessage message) {
        log.add("failure " + step + " " + message.getClass().getSimpleName());
    }

    /** A server connection whose answers come only when released, or fail, as over a slow network. */
    static class Held implements VersionedConnection {
        final VersionedConnection server;
        /**
         * Calls and callbacks are parallel queues: index i in each belongs to the same request, so
         * release must remove from both together.
         */
        final List<Runnable> calls = new ArrayList<>();
        final List<FailureCallback> callbacks = new ArrayList<>();

        Held(VersionedConnection server) {
            this.server = server;
        }

        /** Answers the held calls (and those made meanwhile) from the server, or fails them if why is set. */
        void release(String why) {
            // The loop checks the queue again after each call, so requests made while a call is
            // being answered are released in the same pass.
            while (!calls.isEmpty()) {
                Runnable call = calls.remove(0);
                FailureCallback callback = callbacks.remove(0);
                // With a null reason the call goes on to the server, whose answer reaches the
                // original callback. Otherwise that callback gets onFailure with an Exception
                // carrying the reason.
                if (why == null) {
                    call.run();
                } else {
                    callback.onFailure(new Exception(why));
                }
            }
        }

        private void hold(FailureCallback callback, Runnable call) {
            callbacks.add(callback);
            calls.add(call);
        }

        public void resolveReference(Reference reference, ReferenceCallback callback) {
            // The lambda captures the arguments now and calls the server only when release runs
            // it.
            hold(callback, () -> server.resolveReference(reference, callback));
        }
        public void getVersionsSince(nx.core.Addressable base, Reference version, VersionListCallback callback) {
            hold(callback, () -> server.getVersionsSince(base, version, callback));
        }
        public void commitVersion(ChainedVersionData version, RelativeVersionData relative, CommitCallback callback) {
            hold(callback, () -> server.commitVersion(version, relative, callback));
        }
        public void removeOldVersions(nx.core.Addressable base, int count, VersionCountCallback callback) {
            hold(callback, () -> server.removeOldVersions(base, count, callback));
        }
        public void commitVersions(List<PendingVersion> steps, SyncCallback callback) {
            // Batch commits go to the server at once and are not queued.
            server.commitVersions(steps, callback);
        }
    }
}
