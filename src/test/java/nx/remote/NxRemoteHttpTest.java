/*
 * Exercises NxRemote's registration, the two login kinds, realm requests and seed requests over an
 * RpcConnection to an HttpServer started before each test and stopped after it. Each request
 * reports through a listener. The nested Session and Realm classes are CompletableFutures that
 * complete from those listener callbacks, so StandIn.await can block on them. A failure reported
 * to a listener surfaces as an ExecutionException, which is what assertFails expects.
 */
package nx.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import api.labels.KeyValueSource;
import app.session.events.PairEventListener;
import app.session.events.TokenEventListener;
import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;
import nx.remote.messages.login.LoginWithSessionIdMessage;
import nx.remote.messages.login.LoginWithUsernameAndPasswordMessage;
import nx.remote.messages.login.RegisterUserMessage;
import nxwb.callbacks.PasswordLoginListener;
import nxwb.callbacks.RegisterUserListener;
import nxwb.callbacks.SessionLoginListener;
import rpc.client.RpcConnection;
import rpc.client.StandIn;

public class NxRemoteHttpTest {

  private HttpServer server;
  private RpcConnection rpc;

  @Before
  public void start() throws Exception {
    // The server must be started first, because the connection is made to the port it was bound
    // to.
    server = StandIn.start();
    rpc = StandIn.connect(server.getAddress().getPort());
  }

  @After
  public void stop() {
    // A delay of 0 stops the server without waiting for open exchanges to finish.
    server.stop(0);
  }

  @Test
  public void registerAndLogin() throws Exception {
    Session registered = new Session();
    NxRemote.registerUser(rpc, new RegisterUserMessage("bob", "pw"), registered);
    // Registration answers with a KeyValueSource whose key is the user name.
    assertEquals("bob", StandIn.await(registered).getKey());

    Session loggedIn = new Session();
    NxRemote.loginWithUsernamePassword(rpc, new LoginWithUsernameAndPasswordMessage("bob", "pw"), loggedIn);
    String sessionId = (String) StandIn.await(loggedIn).getValue();
    // The session id from the password login must differ from the value handed back at
    // registration.
    assertNotEquals(StandIn.await(registered).getValue(), sessionId);

    Session resumed = new Session();
    // Logging in again with the id from the password login must name the same user and return that
    // same id as its value.
    NxRemote.loginWithSessionId(rpc, new LoginWithSessionIdMessage(sessionId), resumed);
    assertEquals("bob", StandIn.await(resumed).getKey());
    assertEquals(sessionId, StandIn.await(resumed).getValue());

    // The three failure cases are a wrong password, an unknown session id, and registering a name
    // that is already taken; each must complete exceptionally.
    Session wrongPassword = new Session();
    NxRemote.loginWithUsernamePassword(rpc, new LoginWithUsernameAndPasswordMessage("bob", "guess"), wrongPassword);
    assertFails(wrongPassword);
    Session unknownSession = new Session();
    NxRemote.loginWithSessionId(rpc, new LoginWithSessionIdMessage("no session"), unknownSession);
    assertFails(unknownSession);
    Session again = new Session();
    NxRemote.registerUser(rpc, new RegisterUserMessage("bob", "other"), again);
    assertFails(again);
  }

  @Test
  public void realmAndSeedRequests() throws Exception {
    // The random suffix gives each run its own address.
    String address = "postbox-" + UUID.randomUUID();
    Realm postbox = new Realm();
    // The "postbox" realm kind answers through onTokenChanged with a token and its partner token.
    NxRemote.requestRealm(rpc, address, address, postbox, "postbox");
    TokenWithSecret[] tokens = StandIn.await(postbox);
    assertEquals(address, postbox.root.getUri());
    // The first token carries READWRITE and its partner carries WRITEONLY, and the two have
    // different values.
    assertEquals(Token.Authorization.READWRITE, tokens[0].getAuthorization());
    assertEquals(Token.Authorization.WRITEONLY, tokens[1].getAuthorization());
    assertNotEquals(tokens[0].getValue(), tokens[1].getValue());

    Realm unsupported = new Realm();
    // Asking for a "public" realm must end in onToken or onFailure, either of which completes the
    // future exceptionally.
    NxRemote.requestRealm(rpc, "other", "other", unsupported, "public");
    assertFails(unsupported);

    final CompletableFuture<String[]> paired = new CompletableFuture<>();
    // The seed arrives through onPair as a uri and a token, and the test only requires that both
    // are non-null.
    NxRemote.requestSeed(rpc, "anywhere", new PairEventListener() {
      public void onPair(String forUri, String token) { paired.complete(new String[] {forUri, token}); }
      public void onFailure(Throwable error) { paired.completeExceptionally(error); }
    });
    String[] seed = StandIn.await(paired);
    assertNotNull(seed[0]);
    assertNotNull(seed[1]);
  }

  /**
   * This returns normally only when await throws ExecutionException. A normal completion reaches
   * fail, and any other exception propagates to the test.
   */
  private static void assertFails(CompletableFuture<?> answer) throws Exception {
    try {
      StandIn.await(answer);
      fail("no failure");
    } catch (ExecutionException expected) {
    }
  }

  /**
   * A single future stands in for any of the three listener types. Whichever of onResult or
   * onFailure comes first decides the outcome, because a CompletableFuture ignores later
   * completions.
   */
  static class Session extends CompletableFuture<KeyValueSource> implements RegisterUserListener, PasswordLoginListener, SessionLoginListener {
    public void onResult(KeyValueSource session) { complete(session); }
    public void onFailure(Throwable error) { completeExceptionally(error); }
  }

  /**
   * root is assigned before complete, so it can be read once await returns. A message passed to
   * onToken is treated as a failure.
   */
  static class Realm extends CompletableFuture<TokenWithSecret[]> implements TokenEventListener {
    Addressable root;
    public void onTokenChanged(Addressable forUri, TokenWithSecret token, TokenWithSecret partnerToken) {
      root = forUri;
      complete(new TokenWithSecret[] {token, partnerToken});
    }
    public void onToken(String message) { completeExceptionally(new Exception(message)); }
    public void onFailure(Throwable t) { completeExceptionally(t); }
  }
}
