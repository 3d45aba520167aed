/*
 * Tests the authorization checker in front of a versioned test network. Each test instance
 * requests a realm box, which yields the box token rw and the write-only partner token wo, and
 * each batch sent through the checker is judged by the tokens of its target or of the nearest
 * parent. The tests cover which requests are allowed or refused and why, which token secrets stay
 * in the replies, and a message with no token failing the whole batch.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.failure.Replies.resolve;

import java.util.*;

import org.junit.Test;

import app.failure.ReportedFailures;
import app.failure.Replies;
import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;
import nx.core.GrammarFactory;
import nx.core.statements.v01.AppendStatement;
import nx.core.utils.NullChecks;
import nx.core.utils.lighttree.TreeNode;
import nx.remote.TransactionalSender;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.auth.v01.TokenHasInsufficientAuthorization;
import nx.remote.messages.realm.v01.RequestNodeResponse;
import nx.remote.messages.v01.*;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.realm.*;
import nxwb.serverclient.RemoteClientFactory;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStores;

public class AuthorizationCheckerTest {
    private static final String BOX = "http://x/r/box";
    /**
     * Failures are reported by ReportedFailures over a connection to a new in-memory version
     * store. net is also used directly to seed data past the checker.
     */
    private final TransactionalSender net = ReportedFailures.createDefault(VersionedNetworks.connectionFor(VersionStores.createDefault()));
    private final TransactionalSender checker = new AuthorizationChecker(net, Collections.singletonList(new AuthorizationHelper()),
        RemoteClientFactory.createClient(net));
    /**
     * Requests the box node with type "postbox" through a realm relay, and the response carries
     * the two tokens used below.
     */
    private final RequestNodeResponse box = ServerRealm.request(new RealmRemoteRelay(new RealmRequestHandler(new ServerRealm(net)), net), BOX, "postbox");
    private final String rw = box.token.getValue();
    private final String wo = box.partnerToken.getValue();

    @Test
    public void authorizesByTokensOfTargetOrNearestParent() {
        // Sent to net directly, not through the checker, so these nodes are created without any
        // token check.
        Replies.send(net, Replies.put(BOX + "/c", "C", null), Replies.put("http://y/free", "F", null), Replies.put("http://y/free/c", "FC", null));
        // One batch of seven messages, answered in order: the box with rw, a clear with wo, the
        // child with rw, a free node and a missing node with "any", the child with a wrong token,
        // and the box with wo.
        List r = Replies.send(checker, resolve(BOX, rw), new ClearVersionsMessageData(wo, GrammarFactory.referenceTo(BOX), 5), resolve(BOX + "/c", rw),
            resolve("http://y/free/c", "any"), resolve("http://y/none", "any"), resolve(BOX + "/c", "wrong"), resolve(BOX, wo));
        assertTrue(((ResolveResponseData) r.get(0)).isSuccess);
        assertTrue(r.get(1) instanceof ClearVersionsResponseData);
        assertTrue(((ResolveResponseData) r.get(2)).isSuccess);
        // The free node is readable with any token, and a missing node resolves as undefined
        // rather than being refused.
        assertTrue(((ResolveResponseData) r.get(3)).isSuccess);
        assertTrue(((ResolveResponseData) r.get(4)).isUndefined);
        // An unknown token is refused with NoMatchingTokenFound, and the refusal names the URI and
        // the token that was used.
        UnauthorizedRequestResponseData wrong = (UnauthorizedRequestResponseData) r.get(5);
        assertEquals(BOX + "/c", wrong.forUri);
        assertEquals("wrong", wrong.token);
        assertTrue(wrong.cause instanceof NoMatchingTokenFound);
        // wo belongs to the box but is write-only, while reading needs READONLY, so the cause
        // reports both authorizations.
        TokenHasInsufficientAuthorization cause = (TokenHasInsufficientAuthorization) ((UnauthorizedRequestResponseData) r.get(6)).cause;
        assertEquals(Token.Authorization.READONLY, cause.required);
        assertEquals(Token.Authorization.WRITEONLY, cause.actual);
    }

    /** The secrets of the tokens in a resolved tree or in the appends of pulled versions; "-" for a token without secret. */
    private static Set secrets(Object reply) {
        // Takes the children of the resolved tree, or the child node of each appended version; any
        // other version adds null, which is never a Token.
        List nodes = new ArrayList();
        if (reply instanceof ResolveResponseData) {
            for (TreeNode<VersionedNode> child : ((ResolveResponseData) reply).versions.getChildren()) {
                nodes.add(child.getValue().getNode());
            }
        } else {
            for (Object version : ((PullVersionsResponseData) reply).newVersions) {
                Object statement = ((ChainedVersionData) version).getStatement().getStatement();
                nodes.add(statement instanceof AppendStatement ? ((AppendStatement) statement).getChildNode() : null);
            }
        }
        Set secrets = new HashSet();
        for (Object node : nodes) {
            Object value = NullChecks.unwrap(node);
            if (value instanceof Token) {
                secrets.add(value instanceof TokenWithSecret ? ((TokenWithSecret) value).getValue() : "-");
            }
        }
        return secrets;
    }

    @Test
    public void repliesKeepOnlyTheSecretsOfTokensTheBatchCarried() {
        List r = Replies.send(checker, resolve(BOX, rw),
            Replies.pull(BOX, rw));
        // The resolve and the pull of the box both show rw with its secret, and any other token
        // only without its secret, because only rw was in the batch.
        assertEquals(Set.of(rw, "-"), secrets(r.get(0)));
        assertEquals(Set.of(rw, "-"), secrets(r.get(1)));
        // Once wo is also in the batch, even for another node, its secret stays in the box's reply
        // too.
        r = Replies.send(checker, resolve(BOX, rw), resolve("http://y/none", wo));
        assertEquals(Set.of(rw, wo), secrets(r.get(0)));
    }

    /**
     * Replies.of keeps a failure reported to the callback instead of throwing it, so the expected
     * exception comes from the send itself.
     */
    @Test(expected = IllegalStateException.class)
    public void aMessageWithoutTokenFailsTheBatch() {
        Replies.of(checker, resolve(BOX, rw), new nx.remote.messages.realm.v02.RequestRealmMessageData("key", BOX + "/n", "postbox"));
    }
}
