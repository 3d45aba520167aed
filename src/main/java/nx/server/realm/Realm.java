package nx.server.realm;

import java.util.Map;
import java.util.function.Supplier;

import nx.remote.TransactionalSender;

/**
 * A realm server, implemented by the server program.
 */
public interface Realm {

    /**
     * @return the name of the server, also its secret
     */
    String getName();

    /**
     * @return realm kinds mapped to realm types
     */
    Map getMappings();

    /**
     * The listener that decides names and routes of new realms.
     */
    RealmListener getHandler();

    /**
     * @return the sender to the network that stores the realms
     */
    Supplier<TransactionalSender> getRemoteProvider();
}
