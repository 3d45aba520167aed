/*
 * Tests tokens, the per-address token store and the authorizing sender against the authorization
 * checker over a local versioned store. The first test builds a realm node that holds three tokens
 * of different authorization, with a document below it. It then shows the sender putting tokens on
 * messages, learning them from replies, replacing refused ones, and finally letting a refusal
 * through. The second test walks the store's add, bind, remove and inheritance rules. The third
 * checks token creation, sanitizing and the four deferral policies.
 */
package app.session.tokens;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.auth.AuthorizationChecker;
import app.auth.AuthorizationHelper;
import app.failure.ReportedFailures;
import app.failure.Replies;
import app.session.messages.AuthorizingSender;
import nx.auth.Authenticator;
import nx.auth.Authenticators;
import nx.auth.TokenFactory;
import nx.auth.TokenSanitizer;
import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;
import nx.auth.v01.TokenWithoutSecretData;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.NodeFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.remote.DeferralPolicy;
import nx.remote.TransactionalSender;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.v01.ResolveMessageData;
import nx.remote.messages.v01.ResolveResponseData;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nxwb.serverclient.RemoteClientFactory;
import nxwb.sync.VersionedNetworks;
import nxwb.util.ListUtil;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

/** Issue 6 job 3: tokens, the token store and the authorizing sender against the authorizing server pipeline. */
public class TokenJobTest {
  static final String ROOT = "http://test/realm";

  /**
   * Derived from a new root token with only its authorization and identification changed.
   * tokensAndPolicies shows that derived tokens keep the root's value and that each root token
   * gets a new value, so every call gives a different value.
   */
  static TokenData token(Token.Authorization authorization) {
    return TokenFactory.forAddressable(TokenFactory.withAuthorization(TokenFactory.createRootToken(), authorization),
      GrammarFactory.referenceTo(ROOT));
  }

  /** Reads the node through the sender; answers the token the read was accepted with. */
  static String readWith(TransactionalSender sender, String uri, String token) {
    ResolveMessageData message = new ResolveMessageData(GrammarFactory.referenceTo(uri), token);
    assertTrue(((ResolveResponseData) Replies.send(sender, message).get(0)).isSuccess);
    // Read after the send, because the message's token afterwards shows which token the read was
    // finally accepted with.
    return message.getToken();
  }

  @Test
  public void authorizingSenderPutsLearnsAndReplacesTokens() {
    TokenData readWrite = token(Token.Authorization.READWRITE);
    TokenData writeOnly = token(Token.Authorization.WRITEONLY);
    TokenData readOnly = token(Token.Authorization.READONLY);
    VersionStore store = VersionStores.createDefault();
    store.handle(NetworkGrammars.createPutGrammar().put(NodeFactory.createBuilder().name(ROOT).value("realm")));
    // Each token is appended under ROOT as a node named by its authorization, for example ROOT +
    // "/READWRITE".
    for (TokenData stored : Arrays.asList(readWrite, writeOnly, readOnly)) {
      store.handle(NetworkGrammars.createAppendGrammar().forNode(GrammarFactory.referenceTo(ROOT))
        .append(new AddressableValue(ROOT + "/" + stored.getAuthorization(), stored)));
    }
    store.handle(NetworkGrammars.createPutGrammar().put(NodeFactory.createBuilder().name(ROOT + "/doc").value("doc")));
    // The server side is the checker over a failure-reporting connection to this store, and the
    // client side is an AuthorizingSender with a new token store.
    TransactionalSender local = ReportedFailures.createDefault(VersionedNetworks.connectionFor(store));
    TransactionalSender server = new AuthorizationChecker(local, ListUtil.of(new AuthorizationHelper()),
      RemoteClientFactory.createClient(local));
    Authenticator authenticator = Authenticators.createDefault();
    DefaultTokenStore tokens = new DefaultTokenStore(authenticator);
    AuthorizingSender sender = new AuthorizingSender(tokens, server);

    assertEquals(readWrite.getValue(), readWith(sender, ROOT, readWrite.getValue()));
    // The accepted token is kept for ROOT, so the next message without a token is given it.
    assertEquals("learned from the reply", readWrite.getValue(), tokens.getToken(ROOT));
    assertEquals("put on a message without", readWrite.getValue(), readWith(sender, ROOT, null));
    // a write-only token cannot read, an unknown one matches nothing: both are resent with the stored token
    assertEquals(readWrite.getValue(), readWith(sender, ROOT, writeOnly.getValue()));
    assertEquals(readWrite.getValue(), readWith(sender, ROOT, "unknown"));
    // Pairing the read-only token for the "ROOT/" prefix makes it the token used for ROOT/doc,
    // instead of the read-write one learned for ROOT.
    authenticator.pair(ROOT + "/", readOnly.getValue());
    assertEquals("paired for a parent", readOnly.getValue(), readWith(sender, ROOT + "/doc", null));

    // once every token is refused the refusal reaches the caller
    DefaultTokenStore none = new DefaultTokenStore(Authenticators.createDefault());
    // This store knows no token for ROOT, so after the write-only token is refused there is
    // nothing left to resend.
    ResolveMessageData message = new ResolveMessageData(GrammarFactory.referenceTo(ROOT), writeOnly.getValue());
    UnauthorizedRequestResponseData refusal =
      (UnauthorizedRequestResponseData) Replies.send(new AuthorizingSender(none, server), message).get(0);
    assertTrue(refusal.cause instanceof NoMatchingTokenFound);
    // The refused token is taken off the message, which is left with the unspecified token, and
    // the store keeps no token for ROOT.
    assertEquals(Token.UNSPECIFIED_TOKEN, message.getToken());
    assertFalse(none.hasToken(ROOT));
  }

  @Test
  public void storeKeepsTokensPerAddressAndInheritsBoundOnes() {
    DefaultTokenStore store = new DefaultTokenStore(Authenticators.createDefault());
    // A new store answers the unspecified token for any address, so hasToken is already true
    // before anything is added.
    assertTrue(store.hasToken(ROOT));
    assertEquals(Token.UNSPECIFIED_TOKEN, store.getToken(ROOT));
    // A token bound to a prefix is inherited by the addresses below it.
    store.bindToken(ROOT + "/", "bound");
    assertEquals("bound", store.getToken(ROOT + "/a/b"));
    store.addToken(ROOT + "/a", "added");
    // Removing "bound" at ROOT/a affects only that address: ROOT/a/ then gets the added token,
    // while ROOT/a/b still inherits the bound one.
    store.removeToken(ROOT + "/a", "bound");
    assertEquals("added", store.getToken(ROOT + "/a/"));
    assertEquals("bound", store.getToken(ROOT + "/a/b"));
    store.removeToken(ROOT + "/a", "added");
    // Once both the added token and the unspecified default are removed, ROOT/a has no token at
    // all.
    store.removeToken(ROOT + "/a", Token.UNSPECIFIED_TOKEN);
    assertFalse(store.hasToken(ROOT + "/a"));
    // Adding "bound" as a plain token at ROOT/a makes it that address's token again.
    store.addToken(ROOT + "/a", "bound");
    assertEquals("bound", store.getToken(ROOT + "/a"));
    Authenticator paired = Authenticators.createDefault();
    // The authenticator keeps the address exactly as given, trailing space included, and finds the
    // pair under the same string.
    paired.pair(ROOT + "/ ", "paired");
    assertEquals(Arrays.asList("paired"), paired.tokensFor(ROOT + "/ "));
  }

  @Test
  public void tokensAndPolicies() {
    TokenData root = TokenFactory.createRootToken();
    assertEquals(Token.Authorization.READWRITE, root.getAuthorization());
    // Each root token gets a new value, while a derived token keeps the root's value and changes
    // only its authorization and identification.
    assertNotEquals(root.getValue(), TokenFactory.createRootToken().getValue());
    TokenData readOnly = TokenFactory.forAddressable(TokenFactory.withAuthorization(root, Token.Authorization.READONLY),
      GrammarFactory.referenceTo(ROOT));
    assertEquals(Arrays.asList(root.getValue(), Token.Authorization.READONLY, ROOT),
      Arrays.asList(readOnly.getValue(), readOnly.getAuthorization(), readOnly.getIdentification()));
    // toString must not reveal the token's secret value.
    assertFalse(readOnly.toString().contains(root.getValue()));
    // Sanitizing drops the secret but keeps the authorization and the identification.
    Object sanitized = TokenSanitizer.sanitize(readOnly);
    assertFalse(sanitized instanceof TokenWithSecret);
    assertEquals(readOnly.getAuthorization(), ((TokenWithoutSecretData) sanitized).getAuthorization());
    assertEquals(ROOT, ((TokenWithoutSecretData) sanitized).getIdentification());

    List policies = Arrays.asList(DeferralPolicy.IMMEDIATE, DeferralPolicy.DEFER_READS, DeferralPolicy.DEFER_WRITES,
      DeferralPolicy.DEFER_ALL);
    // Rows follow the order of the policies and columns are {defers writes, defers reads}; for
    // example DEFER_READS is {false, true}.
    boolean[][] deferred = { { false, false }, { false, true }, { true, false }, { true, true } };
    for (int i = 0; i < deferred.length; i++) {
      DeferralPolicy policy = (DeferralPolicy) policies.get(i);
      assertEquals("writes " + i, deferred[i][0], policy.isDeferringWrites());
      assertEquals("reads " + i, deferred[i][1], policy.isDeferringReads());
    }
  }
}
