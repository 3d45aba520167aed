/*
 * Static type tests and casts for remote messages and responses, so callers can branch on message
 * kinds without repeating instanceof checks. Each is* test pairs with an as* or get* accessor.
 * Call the test first: the accessors cast or check their argument and fail on the wrong kind.
 * Realm and seed requests exist in v01 and v02 forms, and the accessors turn v01 input into the
 * v02 shape.
 */
package remote.actions;

import java.util.Iterator;
import java.util.List;

import nx.core.Addressable;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.realm.RequestRealmMessage;
import nx.remote.messages.realm.v02.RequestRealmMessageData;
import nx.remote.messages.seed.SeedMessage;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nxwb.util.Preconditions;

public class RemoteMessages {
  
  public static boolean isCommit(RemoteMessage msg) {
    // A CommitMessage that is not also a RemoteNetworkMessage gives false, so the message must be
    // of both types.
    if(!(msg instanceof RemoteNetworkMessage)) {
      return false;
    }
    return (msg instanceof CommitMessage);
  }
  
  public static CommitMessage asCommit(RemoteMessage msg) {
    // The assert runs only when assertions are enabled. Otherwise a wrong message fails at the
    // cast with ClassCastException.
    assert(isCommit(msg));
    return (CommitMessage)msg;
  }
  
  public static boolean isRealmRequest(RemoteMessage msg) {
    // Accepts both the v02 and the v01 realm request data classes, and asRealmRequest handles
    // either one.
    return ((msg instanceof RequestRealmMessageData) || (msg instanceof nx.remote.messages.realm.v01.RequestRealmMessageData));
  }
  
  public static boolean isSeedMessage(RemoteMessage msg) {
    return (msg instanceof SeedMessage);
  }
  
  public static RequestSeedMessage asSeedRequest(RemoteMessage msg) {
    // A v01 seed request becomes a new v02 object through fromV01. Any other input is cast, so a
    // message that is not a seed request throws ClassCastException.
    if(msg instanceof nx.remote.messages.seed.v01.RequestSeedMessage) {
      return (nx.remote.messages.seed.v02.RequestSeedMessage.fromV01(msg));
    } else {
      return (RequestSeedMessage)msg;
    }
  }

  public static RequestRealmMessage asRealmRequest(RemoteMessage msg) {
    if(nx.remote.messages.realm.v02.RequestRealmMessageData.isV01(msg)) {
      return  nx.remote.messages.realm.v02.RequestRealmMessageData.fromV01((nx.remote.messages.realm.v01.RequestRealmMessageData)msg);
    } else {
      return (RequestRealmMessage)msg;
    }
  }

  public static boolean isNetworkMessage(RemoteMessage msg) {
    return (msg instanceof RemoteNetworkMessage);
  }
  
  public static RemoteNetworkMessage asNetworkMessage(RemoteMessage msg) {
    return (RemoteNetworkMessage)msg;
  }
 
  public static Addressable getAddressable(RemoteMessage msg) {
    Preconditions.checkArgument(msg instanceof RemoteNetworkMessage);
    assert(msg instanceof RemoteNetworkMessage);
    return asNetworkMessage(msg).getNode();
  }

  public static Object getStatementTarget(RemoteMessage msg) {
    Preconditions.checkArgument(msg instanceof CommitMessage, "CommitMessage expected and not: "+msg.getClass());
    CommitMessage cm = (CommitMessage)msg;
    // The managed statement wraps the real one. It is unwrapped and cast to AppendStatement or
    // InsertStatement to read the parent node the commit targets. Any other statement kind throws
    // IllegalArgumentException.
    ModifyingStatement statement = cm.getVersion().getStatement();
    if(statement instanceof ManagedAppendStatement) {
      return ((AppendStatement)((ManagedAppendStatement)statement).getStatement()).getParentNode();
    } else if(statement instanceof ManagedInsertStatement) {
      return ((InsertStatement)((ManagedInsertStatement)statement).getStatement()).getParentNode();
    } else {
      throw new IllegalArgumentException("Message must describe a commit of an append or insert statement but was [" + msg + "]");
    }
  }
  
  public static String getToken(RemoteMessage msg) {
    Preconditions.checkArgument(msg instanceof AuthorizedRemoteNetworkMessage);
    return ((AuthorizedRemoteNetworkMessage)msg).getToken();
  }

  public static boolean isUnauthorizedResponse(RemoteResponse response) {
    return response instanceof UnauthorizedRequestResponse;
  }
  
  /**
   * Checks if the provided input responses contains a <code>UnauthorizedRequest</code> response or not.
   * 
   * @param responses the responses to be checked for unauthorized requests
   * @return true if the input responses collection contains any unauthorized requests.
   */
  public static boolean containsUnauthorizedResponse(List responses) {
    // The loop stops at the first unauthorized response: for [ok, unauthorized, ok] the third
    // element is never read. An empty list gives false, and null elements count as authorized.
    boolean isUnauthorizedRequest = false;
    Iterator<RemoteResponse> iterator = responses.iterator();
    while (!isUnauthorizedRequest && iterator.hasNext()) {
      RemoteResponse response = iterator.next();
      if (isUnauthorizedResponse(response)) {
        isUnauthorizedRequest = true;
      }
    }
    return isUnauthorizedRequest;
  }

}
