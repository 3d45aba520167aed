/*
 * Holds the transaction state of a WrappedConnection and the reads and writes set aside while it
 * has queued work.
 */
package nx.remote.internal.wrapper;

import java.util.LinkedList;
import java.util.List;

public class TransactionManager {
	public enum TransactionState {
		NO_TRANSACTION, TRANSACTION_STARTED, TRANSACTION_FINISHING
	}

	private final List<CacheItem> deferredReads;
	private final List<CacheItem> deferredWrites = new LinkedList<CacheItem>();
	private final LinkedList queued = new LinkedList();
	private volatile TransactionState state;

	public void addDeferredRead(CacheItem item) {
		deferredReads.add(item);
	}

	public void addDeferredWrite(CacheItem item) {
		deferredWrites.add(item);
	}

	public boolean hasQueued() {
		return (queued.size() > 0);
	}

	public boolean isInTransaction() {
		// Both STARTED and FINISHING count as a transaction, so only NO_TRANSACTION lets
		// WrappedConnection send reads or writes.
		return (this.state.equals(TransactionState.TRANSACTION_FINISHING)
				|| this.state.equals(TransactionState.TRANSACTION_STARTED));
	}

	public TransactionManager() {
		this.state = TransactionState.NO_TRANSACTION;
		this.deferredReads = new LinkedList();
	}
}
