/*
 * Checks that EncryptingConnectionsWrapper transforms values between a client and a versioned
 * connection. A put through the wrapper stores a value whose type the registry matcher does not
 * list as a SerializedNode. Resolving or pulling through the wrapper yields the original value
 * again. Each read goes through a ReportedFailures sender built on either the wrapper or the bare
 * connection.
 */
package connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import app.failure.ReportedFailures;
import app.failure.Replies;
import app.sync.connections.VersionedConnection;
import nx.core.nodes.v01.SerializedNode;
import nx.core.statements.v01.PutStatement;
import nx.core.utils.NullChecks;
import nx.remote.TransactionalSender;
import nx.remote.messages.v01.PullVersionsResponseData;
import nx.remote.messages.v01.ResolveResponseData;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.impl.EncryptingConnectionsWrapper;
import nxwb.serial.TypeRegistry;
import nxwb.serialization.NodeSerializerFactory;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStores;

public class TranslatingConnectionTest {

    /**
     * Sends one resolve request for the uri with the key "k", takes the first reply and unwraps
     * the node held by its versions value.
     */
    private static Object resolvedValue(TransactionalSender server, String uri) {
        ResolveResponseData r = (ResolveResponseData) Replies.send(server, Replies.resolve(uri, "k")).get(0);
        return NullChecks.unwrap(r.versions.getValue().getNode());
    }

    @Test
    public void versionsAndTreesPassTheTransformBothWays() {
        VersionedConnection connection = VersionedNetworks.connectionFor(VersionStores.createDefault());
        // as a client joins them: a value of a type outside the registry is stored serialized and read back as the value
        VersionedConnection translating = new EncryptingConnectionsWrapper(connection, NodeSerializerFactory.create(),
            TypeRegistry.createMatcher(List.of(String.class)));
        TransactionalSender server = ReportedFailures.createDefault(translating);
        String a = "http://t/a";
        Replies.send(server, Replies.put(a, 42, null));
        // Read past the wrapper, the Integer 42 is stored serialized, since String is the only
        // type listed.
        assertTrue(resolvedValue(ReportedFailures.createDefault(connection), a) instanceof SerializedNode);
        assertEquals(42, resolvedValue(server, a));
        PullVersionsResponseData pulled = (PullVersionsResponseData) Replies.send(server, Replies.pull(a, "k")).get(0);
        // The put statement inside a pulled version is translated back as well, not only resolve
        // replies.
        PutStatement put = (PutStatement) ((ChainedVersionData) pulled.newVersions.get(0)).getStatement().getStatement();
        assertEquals(42, NullChecks.unwrap(put.getNode()));
    }
}
