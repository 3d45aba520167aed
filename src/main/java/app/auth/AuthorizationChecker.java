/*
 * Acts as a sender that authorizes a batch before any of it reaches the wrapped delegate. checkAll
 * first evaluates the node of every authorized message and counts each lookup down. When the count
 * completes, checkMessageAt walks the messages one at a time, and checkFrom runs every handler in
 * turn for each one. The results gather in a ResponseCollector and return through ContextCallback
 * to an AuthorizationCallback. That callback calls dispatchResults, which forwards only the
 * accepted messages to the delegate and answers the rejected ones with their stored unauthorized
 * responses.
 */
package app.auth;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.failure.FailureContext;
import nx.core.nodes.v01.Reference;
import nx.remote.TransactionalSender;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.auth.LocalAuthorizedMessage;
import nx.server.auth.AuthorizedMessageHandler;
import nx.server.utils.CallEntry;
import nx.server.utils.CallUtils;
import remote.actions.RemoteMessages;
import remote.actions.RemoteVersionAdapter;
import nxwb.context.NodeContext;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.ResponseHandler;
import nxwb.callbacks.ResponseCollector;
import nxwb.rpc.RpcRequest;

public class AuthorizationChecker implements TransactionalSender {
    /**
     * Receives only the messages that passed, through a RemoteVersionAdapter; runInTransaction
     * goes straight to it.
     */
    private final TransactionalSender delegate;
    /**
     * The chain of AuthorizedMessageHandler instances, in the order they are asked; the
     * constructor asserts it is non-empty.
     */
    private final List handlers;
    private final FailureContext failureContext;

    @Override
    public void send(List list, RemoteCallback callback) {
        checkAll(list, new AuthorizationCallback(this, list, callback));
    }

    // Asks the handlers one after another; the message counts as authorized once every handler accepted it.
    final void checkFrom(AuthorizedRemoteNetworkMessage message, int index, List handlers, NodeContext context, ResponseHandler responseHandler) {
        // With two handlers, an index of 2 means both accepted, so a LocalAuthorizedMessage
        // becomes this message's response.
        if (index >= handlers.size()) {
            responseHandler.send(new LocalAuthorizedMessage());
            return;
        }
        ((AuthorizedMessageHandler)handlers.get(index)).handle(message, context, new AuthorizationStep(this, message, index, handlers, context, responseHandler));
        // The outcome of this queued step is discarded; the handler's verdict arrives only through
        // the AuthorizationStep.
        context.getDsl().in(context).then(new IgnoreCheckerCallback(this));
    }

    final void checkMessageAt(List list, int index, NodeContext context, ResponseCollector collector) {
        // Past the last message nothing is left to check, and the sequential walk ends here.
        if (index >= list.size()) {
            return;
        }
        RemoteMessage message = (RemoteMessage)list.get(index);
        if (message instanceof AuthorizedRemoteNetworkMessage) {
            ResponseHandler responseHandler = collector.responseCallbackFor(message);
            // Each message gets its own copy of the handler list and starts at handler 0;
            // ResponseStep moves on to the next message once this one has a response.
            checkFrom((AuthorizedRemoteNetworkMessage)message, 0, new LinkedList(handlers), context, new ResponseStep(this, responseHandler, list, index, context, collector));
            return;
        } else {
            // Only authorized network messages can be checked here, so any other type makes this
            // method throw.
            throw new RuntimeException("Unsupported message type: [" + message + "]");
        }
    }

    private void checkAll(List list, RemoteCallback callback) {
        NodeContext context = failureContext.getContext().getEnvironment().getNodeContext();
        // The collector's final callback goes through ContextCallback to the AuthorizationCallback
        // built by send.
        ResponseCollector collector = new ResponseCollector(list, new ContextCallback(this, context, callback));
        // Sized to the whole list, because every message counts down once: by a node lookup or
        // straight away.
        CheckAllCallback countdown = new CheckAllCallback(this, list.size(), callback, list, context, collector);

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            RemoteMessage message = (RemoteMessage)iterator.next();
            if (message instanceof AuthorizedRemoteNetworkMessage) {
                Reference reference = ((AuthorizedRemoteNetworkMessage)message).getNode();
                // DecrementCallback counts down whatever the lookup returns, so the node's content
                // does not matter here; the lookup only has to finish.
                context.getDsl().evaluate(context.getDsl().reference(reference.getUri())).in(context).then(new DecrementCallback(this, countdown));
            } else {
                countdown.countDown();
            }
        }

        context.getDsl().in(context).then(new IgnoreAuthCallback(this));
    }

    final void dispatchResults(List responses, List messages, RemoteCallback callback) {
        // Holds the tokens of every authorized message in the batch, including the rejected ones;
        // SecretStripper keeps the secret only for these.
        Set tokenIds = collectTokenIds(messages);
        SecretStripper stripper = new SecretStripper(tokenIds);
        List unauthorized = new LinkedList();
        List unauthorizedResponses = new LinkedList();
        List authorized = new ArrayList(messages.size());

        // For messages [A, B, C] with responses [ok, unauthorized, ok], A and C go to authorized
        // and B goes to unauthorized; each CallEntry keeps the message's original index.
        for (int i = 0; i <= messages.size() - 1; i++) {
            RemoteResponse response = (RemoteResponse)responses.get(i);
            RemoteMessage message = (RemoteMessage)messages.get(i);
            if (RemoteMessages.isUnauthorizedResponse(response)) {
                unauthorized.add(new CallEntry(i, message));
                unauthorizedResponses.add(response);
            } else {
                authorized.add(new CallEntry(i, message));
            }
        }

        assert unauthorized.size() + authorized.size() == messages.size();

        // Accepted entries go to the delegate with secrets stripped; rejected entries are answered
        // by MessageResultSink from unauthorizedResponses, which was filled in the same order as
        // unauthorized.
        CallUtils.sendBatches(authorized, new RemoteVersionAdapter(delegate, stripper), unauthorized, new MessageResultSink(this, unauthorizedResponses), callback);
    }

    private final Set collectTokenIds(List list) {
        Set set = new HashSet();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            RemoteMessage message = (RemoteMessage)iterator.next();
            if (message instanceof AuthorizedRemoteNetworkMessage) {
                set.add(((AuthorizedRemoteNetworkMessage)message).getToken());
            }
        }

        return set;
    }

    public AuthorizationChecker(TransactionalSender delegate, List handlers, FailureContext failureContext) {
        assert delegate != null;
        assert handlers != null;
        assert handlers.size() > 0;
        this.delegate = delegate;
        this.handlers = handlers;
        this.failureContext = failureContext;
    }

    @Override
    public void runInTransaction(RpcRequest rpcRequest) {
        delegate.runInTransaction(rpcRequest);
    }
}
