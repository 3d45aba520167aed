/*
 * Listens for remote results: successes are ignored and failures go to the Dsl's failure handler.
 */
package nxwb.serverclient;

import nx.remote.ErrorHolder;
import nx.remote.ResultListener;
import nxwb.dsl.Dsl;
import nxwb.dsl.PrivateDsl;

final class ResponseHandler implements ResultListener {

  final Dsl target;

  ResponseHandler(Dsl target) {
    this.target = target;
  }

  @Override
  public void onSuccess(Object token) {
    // Do nothing
  }

  /**
   * The target must implement PrivateDsl, or the cast throws; the holder's error field is passed
   * along with the thrown error.
   */
  @Override
  public void onFailure(Object messages, Throwable error, ErrorHolder e) {
    ((PrivateDsl) target).getFailureHandler().handleFailure(messages, error, e.error);
  }
}
