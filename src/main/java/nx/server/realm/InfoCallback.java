/*
 * Receives the info string a realm listener produces for a new realm.
 */
package nx.server.realm;

public interface InfoCallback {

    void onResult(String info);
}
