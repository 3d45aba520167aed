package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import app.failure.ReportedFailures;
import app.failure.Replies;
import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;
import nx.core.utils.NullChecks;
import nx.core.utils.lighttree.TreeNode;
import nx.core.statements.v01.AppendStatement;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.PullVersionsResponseData;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.network.Versions;
import nx.core.GrammarFactory;
import nx.remote.TransactionalSender;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.auth.v01.TokenHasInsufficientAuthorization;
import nx.remote.messages.realm.v01.RequestNodeResponse;
import nx.remote.messages.v01.ClearVersionsMessageData;
import nx.remote.messages.v01.ClearVersionsResponseData;
import nx.remote.messages.v01.ResolveMessageData;
import nx.remote.messages.v01.ResolveResponseData;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nxwb.realm.ServerRealm;
import nxwb.realm.RealmRemoteRelay;
import nxwb.realm.RealmRequestHandler;
import nxwb.serverclient.RemoteClientFactory;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStores;

public class AuthorizationCheckerTest {
    private final TransactionalSender net = ReportedFailures.createDefault(VersionedNetworks.connectionFor(VersionStores.createDefault()));
    private final TransactionalSender checker = new AuthorizationChecker(net, Collections.singletonList(new AuthorizationHelper()),
        RemoteClientFactory.createClient(net));
    private final RequestNodeResponse box = ServerRealm.request(new RealmRemoteRelay(new RealmRequestHandler(new ServerRealm(net)), net),
        "http://x/r/box", "postbox");
    private final String rw = box.token.getValue();
    private final String wo = box.partnerToken.getValue();

    private static ResolveMessageData resolve(String uri, String token) {
        return new ResolveMessageData(GrammarFactory.referenceTo(uri), token);
    }

    @Test
    public void authorizesByTokensOfTargetOrNearestParent() {
        Replies.send(net, Replies.put("http://x/r/box/c", "C", null, "k"), Replies.put("http://y/free", "F", null, "k"),
            Replies.put("http://y/free/c", "FC", null, "k"));
        List r = Replies.send(checker, resolve("http://x/r/box", rw), new ClearVersionsMessageData(wo, GrammarFactory.referenceTo("http://x/r/box"), 5),
            resolve("http://x/r/box/c", rw), resolve("http://y/free/c", "any"), resolve("http://y/none", "any"),
            resolve("http://x/r/box/c", "wrong"), resolve("http://x/r/box", wo));
        assertTrue(((ResolveResponseData) r.get(0)).isSuccess);
        assertTrue(r.get(1) instanceof ClearVersionsResponseData);
        assertTrue(((ResolveResponseData) r.get(2)).isSuccess);
        assertTrue(((ResolveResponseData) r.get(3)).isSuccess);
        assertTrue(((ResolveResponseData) r.get(4)).isUndefined);
        UnauthorizedRequestResponseData wrong = (UnauthorizedRequestResponseData) r.get(5);
        assertEquals("http://x/r/box/c", wrong.forUri);
        assertEquals("wrong", wrong.token);
        assertTrue(wrong.cause instanceof NoMatchingTokenFound);
        TokenHasInsufficientAuthorization cause = (TokenHasInsufficientAuthorization) ((UnauthorizedRequestResponseData) r.get(6)).cause;
        assertEquals(Token.Authorization.READONLY, cause.required);
        assertEquals(Token.Authorization.WRITEONLY, cause.actual);
    }

    /** The secrets of the tokens in a resolved tree or in the appends of pulled versions; "-" for a token without secret. */
    private static List secrets(Object response) {
        List nodes = new ArrayList();
        if (response instanceof ResolveResponseData) {
            collect(((ResolveResponseData) response).versions, nodes);
        } else {
            for (Object version : ((PullVersionsResponseData) response).newVersions) {
                Object statement = ((ChainedVersionData) version).getStatement();
                if (statement != null && ((ChainedVersionData) version).getStatement().getStatement() instanceof AppendStatement) {
                    nodes.add(((AppendStatement) ((ChainedVersionData) version).getStatement().getStatement()).getChildNode());
                }
            }
        }
        List secrets = new ArrayList();
        for (Object node : nodes) {
            Object value = NullChecks.unwrap(node);
            if (value instanceof Token) {
                secrets.add(value instanceof TokenWithSecret ? ((TokenWithSecret) value).getValue() : "-");
            }
        }
        return secrets;
    }

    private static void collect(TreeNode<VersionedNode> tree, List nodes) {
        nodes.add(tree.getValue().getNode());
        for (TreeNode<VersionedNode> child : tree.getChildren()) {
            collect(child, nodes);
        }
    }

    @Test
    public void repliesKeepOnlyTheSecretsOfTokensTheBatchCarried() {
        String box = "http://x/r/box";
        List r = Replies.send(checker, resolve(box, rw),
            new PullVersionsMessageData(GrammarFactory.referenceTo(box), GrammarFactory.evaluateValue(Versions.baseVersionOf(GrammarFactory.referenceTo(box))), rw));
        System.out.println(r);
        assertEquals(new HashSet(Arrays.asList(rw, "-")), new HashSet(secrets(r.get(0))));
        assertEquals(new HashSet(Arrays.asList(rw, "-")), new HashSet(secrets(r.get(1))));
        r = Replies.send(checker, resolve(box, rw), resolve("http://y/none", wo));
        assertEquals(new HashSet(Arrays.asList(rw, wo)), new HashSet(secrets(r.get(0))));
    }
}
