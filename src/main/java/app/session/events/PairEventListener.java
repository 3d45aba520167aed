/*
 * Callback contract for a token paired with a URI, or a failure.
 */
package app.session.events;

public interface PairEventListener {

    void onPair(String forUri, String token);

    void onFailure(Throwable error);
}
