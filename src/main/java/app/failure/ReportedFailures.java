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
    public static final Reference reportedFailureType = GrammarFactory.referenceTo("http://linnk.it/types/reported_failure");

    public static TransactionalSender createFor(VersionedConnection c1, FailureHandler b1) {
        return ReportedFailures.wrap(ReportedFailures.createDefault(c1), b1);
    }

    public static TransactionalSender createDefault(VersionedConnection c1) {
        CommitMessageHandler c2 = new CommitMessageHandler(c1);
        return ReportedFailures.combine(ReportedFailures.combine(new LocalConnectionWrapper(c1), c2, new CommitMessageFilter()), new DefaultSender(), new DummyMessageFilter());
    }

    public static TransactionalSender combine(MessageSender o, MessageSender o1, Filter b1) {
        return new CombinedSender(o, o1, b1);
    }

    public static TransactionalSender wrap(MessageSender o, FailureHandler b1) {
        return new FilteredSender(o, b1);
    }

    public static MessageSender withRetryLimit(int i, TransactionalSender o) {
        return new RetryingSender(o, i);
    }
}
