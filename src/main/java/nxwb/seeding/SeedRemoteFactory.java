package nxwb.seeding;

import nx.remote.MessageSender;
import nx.remote.TransactionalSender;
import app.failure.ReportedFailures;
import nxwb.scheduling.Scheduler;
import nxwb.seedhandler.SeedRequestHandler;

/**
 * A helper class to create seed remote objects.
 */
public class SeedRemoteFactory {

    /**
     * Creates a new @{TransactionalSender} that handles seed messages.
     *
     * @param scheduler A @{Scheduler} that will be used for timing tasks to
     * complete.
     * @param listener A @{SeedListener}.
     * @param fallback A @{MessageSender} that will handle messages this remote
     * does not.
     * @return A @{TransactionalSender}.
     */
    public static TransactionalSender create(Scheduler scheduler, SeedListener listener, MessageSender fallback) {
        // Each call builds its own seed handler and filter, so no two senders made here share
        // them. Messages the seed handler does not take go to the fallback.
        return ReportedFailures.combine(fallback,
                new SeedRequestHandler(scheduler, listener),
                new SeedMessageFilter()
        );
    }
}
