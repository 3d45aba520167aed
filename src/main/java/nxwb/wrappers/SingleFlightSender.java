package nxwb.wrappers;

import nx.remote.TransactionalSender;

/**
 * Keeps one batch in flight at a time; the next one goes out when the previous one is answered.
 */
public class SingleFlightSender extends PrioritySender {

    public SingleFlightSender(TransactionalSender remote) {
        // With a backlog of 1, a transaction also waits for that one batch.
        super(1, remote);
    }
}
