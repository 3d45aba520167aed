/*
 * Tells a realm listener's caller that the routes of a realm are set.
 */
package nx.server.realm;

public interface RouteCallback {

    void complete();
}
