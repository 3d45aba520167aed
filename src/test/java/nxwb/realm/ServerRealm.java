package nxwb.realm;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import app.failure.Replies;
import nx.remote.TransactionalSender;
import nx.remote.messages.realm.v01.RequestNodeResponse;
import nx.remote.messages.realm.v02.RequestRealmMessageData;
import nx.server.realm.Realm;
import nx.server.realm.RealmListener;

/** The realm a server program hands in: kinds "postbox" and "private", realm roots written through the given sender. */
public class ServerRealm implements Realm {
    /**
     * Realm kind to name: "postbox" to "box", "private" to "own".
     */
    private final Map mappings = new HashMap();
    /**
     * One handler per realm, shared by all its requests.
     */
    private final RealmListener handler = new CountingRealmHandler();
    private final TransactionalSender remote;

    public ServerRealm(TransactionalSender remote) {
        this.remote = remote;
        mappings.put("postbox", "box");
        mappings.put("private", "own");
    }

    /** Asks the relay for a realm of the kind at the address. */
    public static RequestNodeResponse request(TransactionalSender relay, String uri, String kind) {
        // One message is sent, so its reply is the first and only one.
        return (RequestNodeResponse) Replies.send(relay, new RequestRealmMessageData("key", uri, kind)).get(0);
    }

    @Override
    public String getName() {
        return "server";
    }

    @Override
    public Map getMappings() {
        return mappings;
    }

    @Override
    public RealmListener getHandler() {
        return handler;
    }

    @Override
    public Supplier<TransactionalSender> getRemoteProvider() {
        // Every call answers the same sender.
        return () -> remote;
    }
}
