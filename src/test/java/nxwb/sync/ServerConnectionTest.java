/*
 * Tests the server side of a versioned connection over its own store. Versions of node N are made
 * in a separate local store and then committed, resolved, pulled and pruned on the server. The kit
 * collects each callback as text and take() returns them joined by "|" since the last take. A base
 * reference of the form "#k" with an in-flight count c is accepted only when k + c equals the
 * server's current version.
 */
package nxwb.sync;

import static nxwb.sync.SyncKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import app.sync.connections.VersionedConnection;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.sync.nodes.v01.ValidationStepData;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;
import org.junit.Test;

/** Job 1: the server side of a versioned connection, {@link VersionedNetworks#connectionFor}. */
public class ServerConnectionTest {

    static final String N = "http://x/n", M = "http://x/m";

    final SyncKit kit = new SyncKit();
    final VersionStore server = VersionStores.createDefault();
    final VersionedConnection connection = VersionedNetworks.connectionFor(server);
    final VersionStore local = VersionStores.createDefault();
    /**
     * n1 puts N, and n2 and n3 each append a different child on top of the previous local version.
     */
    final ChainedVersionData n1 = version(put(N)), n2 = version(append(N, N + "/a")), n3 = version(append(N, N + "/b"));

    ChainedVersionData version(AbstractNetworkStatement statement) {
        return (ChainedVersionData) local.handle(statement);
    }

    void commitTwo() {
        // The first commit has no earlier version to build on; the second builds on version 1.
        connection.commitVersion(n1, relative(N + "#previous", 0), kit);
        connection.commitVersion(n2, relative(N + "#1", 0), kit);
    }

    @Test
    public void answersCommitsPullsAndResolves() {
        commitTwo();
        // n3 claims base 1 with nothing in flight while the server is at 2: 1 + 0 ≠ 2, so it
        // conflicts.
        connection.commitVersion(n3, relative(N + "#1", 0), kit);
        version(put("http://x/none"));
        // Appending to a node the server does not have is rejected with a validation message.
        connection.commitVersion(version(append("http://x/none", "http://x/c")), relative("http://x/none#previous", 0), kit);
        assertEquals("newer 1|newer 2|conflict|invalid nx.persistence.validationmessages.v01.NodeToBeAppendedToNotDefined", kit.take());

        connection.getVersionsSince(n1.getNode(), ref(N + "#1"), kit);
        // Pulling since version 1 returns version 2; pulling since the newest version returns
        // nothing.
        connection.getVersionsSince(n1.getNode(), ref(N + "#2"), kit);
        assertEquals("versions [" + N + "#2]|empty", kit.take());

        // A plain address resolves to the newest tree, which has one child; an address with a
        // version, or one the server does not know, stays a reference.
        connection.resolveReference(ref(N), kit);
        connection.resolveReference(ref(N + "#2"), kit);
        connection.resolveReference(ref("http://x/none"), kit);
        assertEquals("tree " + N + "#2 children 1|reference " + N + "#2|reference http://x/none", kit.take());
    }

    @Test
    public void resolvesAVersionReferenceByItsNode() {
        commitTwo();
        kit.take();
        connection.resolveReference(ref(N + "#1"), kit);
        connection.resolveReference(ref("http://x/none#1"), kit);
        // Version 1 is resolved through its node to the current tree at version 2; an unknown node
        // keeps the version it was asked for.
        assertEquals("tree " + N + "#2 children 1|reference http://x/none#1", kit.take());
    }

    @Test
    public void detectsConflictsAgainstTheCommitsInFlight() {
        commitTwo();
        kit.take();
        // one own commit (n2) was in flight when n3 was made on top of version 1
        connection.commitVersion(n3, relative(N + "#2", 1), kit);
        // The server is at 2. Base 2 with 1 in flight gives 3 ≠ 2, a conflict; base 1 with 1 in
        // flight gives 2, so n3 is accepted as version 3.
        connection.commitVersion(n3, relative(N + "#1", 1), kit);
        assertEquals("conflict|newer 3", kit.take());
        ChainedVersionData n4 = version(append(N, N + "/c"));
        connection.commitVersion(n4, relative(N + "#previous", 2), kit);
        connection.commitVersion(n4, relative(N + "#previous", 3), kit);
        // The server is at 3. The "previous" base with 2 in flight gives 2, a conflict; with 3 in
        // flight it gives 3, so n4 is accepted as version 4.
        assertEquals("conflict|newer 4", kit.take());
    }

    @Test
    public void checksBatchesWithoutKeepingThem() {
        commitTwo();
        kit.take();
        VersionStore other = VersionStores.createDefault();
        ChainedVersionData m1 = (ChainedVersionData) other.handle(put(M));
        ChainedVersionData m2 = (ChainedVersionData) other.handle(append(M, M + "/a"));
        ValidationStepData first = new ValidationStepData(m1, relative(M + "#previous", 0));
        // Both steps of a new node M pass and the batch answers done, yet M is not stored
        // afterwards.
        connection.commitVersions(Arrays.asList(first, new ValidationStepData(m2, relative(M + "#previous", 0))), kit);
        connection.commitVersions(Arrays.asList(first, new ValidationStepData(n3, relative(N + "#1", 0))), kit);
        connection.commitVersions(Arrays.asList(first, new ValidationStepData(n2, relative(N + "#2", 0))), kit);
        // The second batch's conflict is reported at step index 1; the third fails at step 1
        // because n2 is already on the server.
        assertEquals("done|conflict 1 WRONG_VERSION_ON_SERVER|failure 1 ConnectionAlreadyDefined", kit.take());
        assertFalse(server.contains(m1.getNode()));
        // None of the batches changed the server, which still holds n2 as the newest version of N.
        assertEquals(n2.getId(), server.getVersion(n1.getNode()).getId());
    }

    @Test
    public void removesOldVersionsButTheNewest() {
        commitTwo();
        // This third commit brings the server to version 3.
        connection.commitVersion(n3, relative(N + "#2", 0), kit);
        kit.take();
        connection.removeOldVersions(n1.getNode(), 5, kit);
        connection.removeOldVersions(n1.getNode(), 1, kit);
        // Keeping 5 of 3 versions removes none; keeping 1 removes the two older ones.
        assertEquals("removed 0|removed 2", kit.take());
        connection.getVersionsSince(n1.getNode(), ref(N + "#0"), kit);
        // After pruning, pulling since version 0 returns only the newest version, 3.
        assertEquals("versions [" + N + "#3]", kit.take());
    }
}
