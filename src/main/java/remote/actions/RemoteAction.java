package remote.actions;

import java.util.LinkedList;
import java.util.List;

import nx.core.Addressable;
import nx.remote.messages.RemoteMessage;
import nxwb.responses.RemoteCallback;

/**
 * Holds remote messages to be sent together with the callback that receives
 * their responses.
 */
public class RemoteAction {

  /**
   * Stored as given, not copied, so later changes to the caller's list show up here; elements must
   * be RemoteMessage.
   */
  public final List messages;
  public final RemoteCallback callback;
  
  
  /**
   * Extract all messages destined for a certain addressable.
   * 
   * @param addressable for which messages should be extracted.
   * @return the messages targeted at the provided addressable.
   */
  public List getMessagesFor(Addressable addressable) {
    // Keeps original order; non-network messages are always skipped, and no match yields an empty
    // list.
    List relevant = new LinkedList();
    for(RemoteMessage m: (List<RemoteMessage>)messages) {
      // Matching is by URI equality, so distinct Addressable objects with equal URIs select the
      // same messages.
      if(RemoteMessages.isNetworkMessage(m) && RemoteMessages.asNetworkMessage(m).getNode().getUri().equals(addressable.getUri())) {
        relevant.add(m);
      }
    }
    return relevant;
  }

  /**
   * Constructor.
   * 
   * @param messages messages to be send remotely.
   * @param callback invoked when response messages have been acquired.
   */
  public RemoteAction(List messages, RemoteCallback callback) {
    this.messages = messages;
    this.callback = callback;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return "RemoteAction [messages=" + messages + ", callback=" + callback
        + "]";
  }

  
  
}
