/*
 * Assembles the sender chains for a versioned connection. createDefault nests two CombinedSender
 * instances. The inner one pairs LocalConnectionWrapper as fallback with CommitMessageHandler as
 * special, using the commit filter. The outer one uses that inner sender as fallback and
 * DefaultSender as special, using the dummy-message filter. createFor wraps the result in a
 * FilteredSender with the failure handler, and withRetryLimit wraps any transactional sender in a
 * RetryingSender.
 */
package app.failure;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.remote.MessageSender;
import nx.remote.TransactionalSender;
import app.sync.connections.VersionedConnection;
import nxwb.commit.CommitMessageHandler;
import nxwb.commit.LocalConnectionWrapper;
import nxwb.errors.FailureHandler;
import nxwb.client.Filter;
import nxwb.senders.CombinedSender;
import nxwb.senders.DefaultSender;
import nxwb.senders.FilteredSender;
import app.session.messages.RetryingSender;

public class ReportedFailures {
    /**
     * A type reference built once from a fixed URI and shared as a constant.
     */
    public static final Reference reportedFailureType = GrammarFactory.referenceTo("http://linnk.it/types/reported_failure");

    public static TransactionalSender createFor(VersionedConnection connection, FailureHandler handler) {
        return ReportedFailures.wrap(ReportedFailures.createDefault(connection), handler);
    }

    public static TransactionalSender createDefault(VersionedConnection connection) {
        // The commit handler and the local wrapper both use the same connection.
        CommitMessageHandler commitHandler = new CommitMessageHandler(connection);
        return ReportedFailures.combine(ReportedFailures.combine(new LocalConnectionWrapper(connection), commitHandler, new CommitMessageFilter()), new DefaultSender(), new DummyMessageFilter());
    }

    public static TransactionalSender combine(MessageSender fallback, MessageSender special, Filter filter) {
        return new CombinedSender(fallback, special, filter);
    }

    public static TransactionalSender wrap(MessageSender delegate, FailureHandler handler) {
        return new FilteredSender(delegate, handler);
    }

    /**
     * The retry count is passed to RetryingSender unchanged.
     */
    public static MessageSender withRetryLimit(int retryCount, TransactionalSender remote) {
        return new RetryingSender(remote, retryCount);
    }
}
