package nx.server.realm;

import nxwb.rpc.RpcRequest;

/**
 * Decides the names and routes of new realms.
 */
public interface RealmListener {

    /**
     * Answers through the callback, so the decision may complete later.
     */
    void handleInfo(String realmType, String title, InfoCallback callback);

    void handleRoutes(RouteRequest routes, RouteCallback callback);

    void handleResult(RpcRequest result);
}
