/*
 * Commits three values through one client: a Serializable Point, an Addressable Doc, and a String.
 * It then checks how the store keeps them, as a SerializedNode, as an AddressableSerializedNode
 * with the Doc's uri, and as the plain string. Both the committing client and a second client that
 * synchronizes must get back objects equal to the originals.
 */
package nxwb.client;

import static nxwb.client.ClientKit.*;
import static org.junit.Assert.*;

import java.io.Serializable;

import org.junit.Test;

import nx.core.Addressable;
import nx.core.NetworkGrammars;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;
import nx.core.utils.NullChecks;

/** Issue 5 job 5: values of classes the TypeRegistry does not list travel serialized. */
public class NodeSerializationTest {

    static class Point implements Serializable {
        final int x;
        Point(int x) { this.x = x; }
        /**
         * equals requires the exact class, so a Point never equals a Doc with the same x; values
         * are compared by x once they come back.
         */
        public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((Point) o).x == x; }
        public int hashCode() { return x; }
    }

    static class Doc extends Point implements Addressable {
        Doc(int x) { super(x); }
        public String getUri() { return "one://node"; }
    }

    static Object stored(ClientKit kit, String uri) {
        return NullChecks.unwrap(kit.store.getVersion(ref(uri)).getNode());
    }

    @Test
    public void unlistedValuesTravelSerializedAndComeBackEqual() throws Exception {
        ClientKit kit = new ClientKit();
        NxClient first = kit.client();
        first.executeStatement(put("one://value", new Point(1)), kit.commit("put"));
        first.executeStatement(NetworkGrammars.createPutGrammar().put(new Doc(2)), kit.commit("put"));
        first.executeStatement(put("one://text", "text"), kit.commit("put"));
        assertEquals("put resolved one://value#1", kit.next());
        assertEquals("put resolved one://node#1", kit.next());
        assertEquals("put resolved one://text#1", kit.next());

        // This checks the exact class, so a subclass of SerializedNode would fail here.
        assertEquals(SerializedNode.class, stored(kit, "one://value").getClass());
        assertEquals("one://node", ((AddressableSerializedNode) stored(kit, "one://node")).getUri());
        assertEquals("text", stored(kit, "one://text"));
        assertEquals(new Point(1), valueAt(first, "one://value"));

        NxClient second = kit.client();
        second.synchronize(ref("one://value"), kit.sync("second"));
        second.synchronize(ref("one://node"), kit.sync("second"));
        // The second client's results are logged in the order the synchronizations were requested:
        // value first, then node.
        assertEquals(new Point(1), NullChecks.unwrap(kit.next()));
        assertEquals(new Doc(2), kit.next());
        assertEquals(new Point(1), valueAt(second, "one://value"));
        assertEquals(new Doc(2), valueAt(second, "one://node"));
    }
}
