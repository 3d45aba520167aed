/*
 * Sender contract that also accepts paired tokens through onPair.
 */
package app.session.callbacks;

import nx.remote.TransactionalSender;

public interface SessionSender extends TransactionalSender, PairCallback {
}
