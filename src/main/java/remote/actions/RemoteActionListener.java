package remote.actions;

import nx.auth.v01.Token.Authorization;

/**
 * Delivery lifecycle listener; onStop marks a pause in delivery rather than a final shutdown.
 */
public interface RemoteActionListener {
  
  /**
   * Called when the remote actions starts delivering actions.
   */

  void onStart();
  
  /**
   * Called when the remote actions can't be connected anymore and all delivery is paused.
   */
  void onStop();
  
  /**
   * Called when the remote actions receive an authorization response.
   * 
   * @param authorization as returned from the authorization response
   */
  void onAuthorized(Authorization authorization);

}
