/*
 * Static entry points for the remote layer. The message helpers each put a single message in a
 * list, send it through a MessageSender and hand the reply to a response handler that turns it
 * into calls on a typed listener. The factories decorate a TransactionalSender with one behaviour
 * each and return a new TransactionalSender, so decorators compose by passing one result into the
 * next; the nesting order is up to the caller. The last three factories build the authorized
 * sender, the node connection and, from both plus a TransactionalConnection, the RemoteConnection.
 */
package nx.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nx.auth.Authenticator;
import nx.core.nodes.v01.Reference;
import nx.remote.internal.wrapper.WrappedConnection;
import nx.remote.messages.login.LoginMessage;
import nx.remote.messages.login.LoginWithSessionIdMessage;
import nx.remote.messages.login.LoginWithUsernameAndPasswordMessage;
import nx.remote.messages.login.RegisterUserMessage;
import nx.remote.messages.realm.v02.RequestRealmMessageData;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nx.remote.messages.v01.PostMessage;
import app.session.events.EventRouter;
import app.session.events.FailureAwareListener;
import app.session.events.PairEventListener;
import nxwb.callbacks.PasswordLoginListener;
import app.session.events.PullDispatcher;
import nxwb.callbacks.RegisterUserListener;
import app.session.events.RemoteEventListener;
import nxwb.callbacks.SessionLoginListener;
import app.session.events.TokenEventListener;
import app.session.callbacks.SessionSender;
import app.session.callbacks.CallbackSender;
import app.session.callbacks.ConnectionListener;
import nxwb.connection.NodeConnection;
import app.session.tokens.TokenAwareConnection;
import app.session.tokens.DefaultTokenStore;
import nxwb.tasks.TaskSink;
import app.session.messages.AuthorizingSender;
import nxwb.wrappers.BatchingSender;
import nxwb.wrappers.LimitingSender;
import nxwb.wrappers.PrioritySender;
import app.session.messages.RetryingSender;
import nxwb.wrappers.SingleFlightSender;

public class NxRemote
{
    public enum RealmKind { POSTBOX, PRIVATE, TEMP }

    public static EventRouter createQueryAdapter(ConnectionListener callback) {
        return new EventRouter(callback);
    }

    public static PullDispatcher createSubscriptionAdapter(ConnectionListener callback) {
        return new PullDispatcher(callback);
    }

    /**
     * The PostResponseHandler maps the reply to onStarted, onStopped, onError or
     * onAuthorizationFailure on the listener.
     */
    public static void sendPostMessage(MessageSender sender, Serializable message, Reference node, String token, String apiKey, RemoteEventListener callback) {
        PostMessage m = new PostMessage(message, node, token, apiKey);
        List messages = new ArrayList(1);
        messages.add(m);
        sender.send(messages, new PostResponseHandler(callback));
    }

    public static void requestRealm(MessageSender sender, String title, String key, TokenEventListener callback, String realmKind) {
        // The constructor takes key before title, the reverse of this method's parameter order;
        // swapping them here would silently exchange the two values.
        RequestRealmMessageData m = new RequestRealmMessageData(key, title, realmKind);
        List messages = new ArrayList(1);
        messages.add(m);
        // The reply must be a RequestNodeResponse, which dispatches itself to the
        // TokenEventListener.
        sender.send(messages, new RequestRealmResponseHandler(callback));
    }

    /**
     * Registration, session-id login and password login all go through sendLogin and differ only
     * in message and listener type; the handler sees each listener only as a FailureAwareListener.
     */
    public static void registerUser(MessageSender sender, RegisterUserMessage msg, RegisterUserListener callback) {
        sendLogin(sender, msg, callback);
    }

    public static void loginWithSessionId(MessageSender sender, LoginWithSessionIdMessage msg, SessionLoginListener callback) {
        sendLogin(sender, msg, callback);
    }

    public static void loginWithUsernamePassword(MessageSender sender, LoginWithUsernameAndPasswordMessage msg, PasswordLoginListener callback) {
        sendLogin(sender, msg, callback);
    }

    /**
     * Each send carries exactly one message, which is what the single-response assertion in
     * LoginResponseHandler relies on.
     */
    public static void sendLogin(MessageSender sender, LoginMessage msg, FailureAwareListener callback) {
        List messages = new ArrayList(1);
        messages.add(msg);
        sender.send(messages, new LoginResponseHandler(callback));        
    }

    /**
     * The lone reply must be a SeedResponse, which dispatches itself to the PairEventListener.
     */
    public static void requestSeed(MessageSender sender, String address, PairEventListener callback) {
        List messages = new ArrayList(1);
        messages.add(new RequestSeedMessage(address));
        sender.send(messages, new SeedResponseHandler(callback));  
    }

    public static TransactionalSender wrapWithCache(final TransactionalSender connection, final TransactionalConnection cns) {
        return new CallbackSender(connection, cns);
    }

    /**
     * maxBatchSize is passed to LimitingSender unchanged; how zero or negative values behave is
     * decided there.
     */
    public static TransactionalSender wrapWithLimit(final TransactionalSender connection, final int maxBatchSize) {
        return new LimitingSender(connection, maxBatchSize);
    }

    public static TransactionalSender wrapWithBatching(
            final TransactionalSender connection, 
            final TaskSink batch) 
    {
        return new BatchingSender(connection, batch);
    }

    /**
     * Unlike the other wrapWith methods, the backlog limit comes first and the sender to wrap
     * second.
     */
    public static TransactionalSender wrapWithPriority(final int maxBacklog, final TransactionalSender impl) {
        return new PrioritySender(maxBacklog, impl);
    }

    /**
     * retryCount is passed to RetryingSender unchanged, so its handling of zero or negative counts
     * is decided there.
     */
    public static TransactionalSender wrapWithRetry(final TransactionalSender transactor, final int retryCount) {
        return new RetryingSender(transactor, retryCount);
    }

    public static TransactionalSender wrapWithSingleFlight(final TransactionalSender transactor) {
        return new SingleFlightSender(transactor);
    }

    /**
     * Each call builds a new DefaultTokenStore from the authenticator, so two connections created
     * here never share a DefaultTokenStore instance.
     */
    public static SessionSender createAuthorizedConnection(final Authenticator authenticator, final TransactionalSender transactor) {
        final DefaultTokenStore tokenSource = new DefaultTokenStore(authenticator);
        return new AuthorizingSender(tokenSource, transactor);
    }

    /**
     * The policy's read and write deferral settings are copied once into the WrappedConnection;
     * results are published through the dispatcher.
     */
    public static NodeConnection createConnectionWrapper(final DeferralPolicy deferralPolicy, final ResultDispatcher dispatcher, final MessageSender connection) {
        return new WrappedConnection(connection, deferralPolicy, dispatcher);
    }

    /**
     * The constructor receives the node connection first and the authorized sender second, the
     * reverse of this method's parameter order.
     */
    public static RemoteConnection createRemoteSession(final SessionSender authorizedConnection, final NodeConnection connectionWrapper, final TransactionalConnection transactor) {
        return new TokenAwareConnection(connectionWrapper, authorizedConnection, transactor);
    }
}
