/*
 * Implements NodeConnection over a MessageSender by turning each node operation into a CacheItem
 * held in a pending read or write list. Depending on the deferral flags an operation is sent at
 * once or waits for a later flush; each flush copies and clears its list into one batch, registers
 * it with PendingActions and hands it to the sender with a FlushCallback. A write list touching a
 * node that has a modifying message in flight is scheduled until a batch completes. Once nothing
 * is in flight or unsent, triggerCallbacks runs the queued flush callbacks and tells listeners of
 * success.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.List;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.remote.DeferralPolicy;
import nx.remote.MessageSender;
import nx.remote.ResultDispatcher;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.v01.ClearVersionsMessageData;
import nx.remote.messages.v01.CommitMessageData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.ResolveMessageData;
import app.sync.connections.CommitCallback;
import app.sync.connections.ReferenceCallback;
import app.sync.connections.SyncCallback;
import app.sync.connections.VersionCountCallback;
import app.sync.connections.VersionListCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import remote.actions.RemoteAction;
import remote.actions.RemoteMessages;
import app.session.events.SimpleEventListener;
import nxwb.connection.NodeConnection;

public class WrappedConnection implements NodeConnection {
	private final ResultDispatcher dispatcher;
	private final MessageSender sender;
	private final List<CacheItem> pendingReads;
	private final List<CacheItem> pendingWrites;
	/**
	 * These are the live flags, seeded from the policy by initDeferralFlags; the final flag fields
	 * below keep the policy's values.
	 */
	private volatile boolean writesDeferred;
	private volatile boolean readsDeferred;
	private final boolean deferWritesFlag;
	private final boolean deferReadsFlag;
	/**
	 * Package-visible so FlushCallback and FlushController can reach the pending list, flusher and
	 * callback queue directly.
	 */
	final PendingActions pendingActions;
	final Flusher flusher;
	final CallbackQueue callbackQueue;
	private final List<SimpleEventListener> listeners = new ArrayList<SimpleEventListener>();
	protected final TransactionManager transactionManager;
	// Whether the last batch was answered (false before the first answer and after a failed batch).
	volatile boolean connected;

	@Override
	public boolean isConnected() {
		return this.connected;
	}

	@Override
	public void addListener(SimpleEventListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void removeListener(SimpleEventListener listener) {
		this.listeners.remove(listener);
	}

	// Tells the listeners that all sent messages were answered, or that a batch failed.
	final void notifyListeners(Throwable t) {
		// Iterating a copy lets a listener add or remove listeners while being notified.
		for (SimpleEventListener listener : new ArrayList<SimpleEventListener>(this.listeners)) {
			if (t == null)
				listener.onSuccess();
			else
				listener.onFailure(t);
		}
	}

	// When enabled, an extra exception records where the request was issued.
	private final DispatchingCallback createCallback(Object key) {
		if (!CoreUtils.isEnabled())
			return new DispatchingCallback(key, this.dispatcher, null);

		// The key's text becomes the exception message, and its stack trace is captured now, at
		// request time, not when a failure arrives.
		return new DispatchingCallback(key, this.dispatcher, new Exception(
				key.toString()));
	}

	@Override
	public void resolveReference(Reference ref, ReferenceCallback callback) {
		CacheItem item = new CacheItem(new ResolveMessageData(ref, Token.UNSPECIFIED_TOKEN),
				callback);

		// While the transaction manager has queued work, the item goes to its deferred reads
		// instead and nothing is sent.
		if (this.transactionManager.hasQueued()) {
			this.transactionManager.addDeferredRead(item);
			return;
		}
		this.pendingReads.add(item);
		// Sent at once unless reads are deferred and a batch is still in flight; each send flushes
		// all pending reads, not only this one.
		if (!this.readsDeferred || !hasPendingActions())
			sendReads(createCallback("Resolving node [" + ref + "]."));
	}

	@Override
	public void commitVersions(List vs,
			SyncCallback callback) {
		// Always throws; versions can only be committed one at a time through commitVersion.
		throw new IllegalStateException(
				"isPossible() currently not supported for Local->Remote conversion.");
	}

	@Override
	public void commitVersion(ChainedVersionData currentVersion,
			RelativeVersionData newVersion, CommitCallback callback) {
		CacheItem item = new CacheItem(new CommitMessageData(currentVersion,
				newVersion, Token.UNSPECIFIED_TOKEN), callback);

		if (this.transactionManager.hasQueued()) {
			this.transactionManager.addDeferredWrite(item);
			return;
		}
		this.pendingWrites.add(item);
		// Unlike reads, writes ignore batches in flight: with write deferral on they stay pending
		// until a later flush.
		if (!this.writesDeferred)
			sendWrites(createCallback("Committing version [" + currentVersion
					+ "]."));
	}

	@Override
	public void removeOldVersions(Addressable node, int minVersion,
			VersionCountCallback callback) {
		CacheItem item = new CacheItem(new ClearVersionsMessageData(
				Token.UNSPECIFIED_TOKEN, GrammarFactory.referenceOf(node),
				minVersion), callback);

		if (this.transactionManager.hasQueued()) {
			this.transactionManager.addDeferredWrite(item);
			return;
		}
		this.pendingWrites.add(item);
		if (!this.writesDeferred)
			sendWrites(createCallback("ClearVersions for ["
					+ node + "]."));
	}

	@Override
	public void getVersionsSince(Addressable node, Reference version,
			VersionListCallback callback) {
		CacheItem item = new CacheItem(new PullVersionsMessageData(node,
				version, Token.UNSPECIFIED_TOKEN), callback);

		if (this.transactionManager.hasQueued()) {
			this.transactionManager.addDeferredRead(item);
			return;
		}
		this.pendingReads.add(item);
		if (!this.readsDeferred || !hasPendingActions())
			sendReads(createCallback("Pulling versions for ["
					+ node + "]."));
	}

	@Override
	public void sendReads(SimpleEventListener callback) {
		// Refused during a transaction: the failure goes to the callback and the pending reads
		// stay queued.
		if (this.transactionManager.isInTransaction()) {
			callback.onFailure(new Exception(
					"Sending read messages to server cannot be triggered if a transaction is active."));
			return;
		}
		flushReads(callback);
	}

	@Override
	public void sendWrites(SimpleEventListener callback) {
		if (this.transactionManager.isInTransaction()) {
			callback.onFailure(new Exception(
					"Sending write messages to server cannot be triggered if a transaction is active."));
			return;
		}
		flushWrites(callback);
	}

	final void flushReads(SimpleEventListener callback) {
		// Writes are handed off before the reads' batch, or scheduled if blocked; their completion
		// still runs through their own FlushCallback.
		if (hasPendingWrites()) {
			SimpleEventListener noop = new NoOpCallback(this);
			flushWrites(noop);
		}
		// Copying then clearing means operations added while this batch is in flight start a new
		// list instead of joining it.
		List r = new ArrayList(this.pendingReads.size());
		r.addAll(this.pendingReads);
		this.pendingReads.clear();
		// Reads go straight to dispatchBatch, skipping the blocking-write check that writes pass
		// through.
		dispatchBatch(r, callback);
	}

	final void flushWrites(SimpleEventListener callback) {
		List r = new ArrayList(this.pendingWrites.size());
		r.addAll(this.pendingWrites);
		this.pendingWrites.clear();
		sendWhenReady(r, callback);
	}

	private boolean hasUnsentMessagesFor(Addressable node) {
		// Scans messages of in-flight batches for this node and returns true at the first
		// modifying network message; others are skipped.
		for (RemoteMessage msg : (List<RemoteMessage>) this.pendingActions.getMessagesFor(node)) {
			if (!RemoteMessages.isNetworkMessage(msg))
				continue;

			assert (RemoteMessages.asNetworkMessage(msg).getNode()
					.getUri().equals(node.getUri()));

			if (RemoteMessages.asNetworkMessage(msg).isModifying()) {
				return true;
			}
		}
		return false;
	}

	private boolean hasBlockingWrites(List<CacheItem> c) {
		for (CacheItem item : c) {
			// A single modifying item whose node already has a modifying message in flight holds
			// back the whole list.
			if ((item.getMessage().isModifying())
					&& (hasUnsentMessagesFor(item.getMessage().getNode()))) {
				return true;
			}
		}
		return false;
	}

	void sendWhenReady(List<CacheItem> c, SimpleEventListener callback) {
		// Blocking implies a batch is in flight, so schedule's assertion holds and a SendRunnable
		// retries the list when a batch is removed.
		if (!hasBlockingWrites(c))
			dispatchBatch(c, callback);
		else
			this.pendingActions.schedule(new SendRunnable(this, c, callback));
	}

	private void dispatchBatch(List<CacheItem> batch,
			SimpleEventListener callback) {
		// The callback is queued first so triggerCallbacks fires it once everything settles, even
		// for an empty batch.
		this.callbackQueue.addCallback(callback);

		// An empty batch with nothing unsent or in flight completes at once; otherwise an empty
		// batch sends nothing and its callback waits for a later trigger.
		if ((batch.size() == 0) && (!hasUnsentMessages())
				&& (!hasPendingActions())) {
			triggerCallbacks();
			return;
		}
		if (batch.size() > 0)
			sendBatch(batch, callback);
	}

	private void sendBatch(List<CacheItem> batch,
			SimpleEventListener callback) {
		List messages = new ArrayList(batch.size());
		for (CacheItem item : batch) {
			messages.add(item.getMessage());
		}
		RemoteAction action = new RemoteAction(messages, null);

		// Registered before sending, so a reply that arrives during send can still find and remove
		// the batch.
		this.pendingActions.addPending(action);

		// The transaction flag is captured at send time and passed to BatchCallback.
		BatchCallback bcallback = new BatchCallback(batch,
				new FlushCallback(this, action, callback),
				this.transactionManager.isInTransaction());

		this.sender.send(messages, bcallback);
	}

	final void triggerCallbacks() {
		assert (!hasPendingActions());
		assert (!hasUnsentMessages()) : "The method trigger callbacks requires no unsent messages being present. If this happens, it is likely that two concurrent threads work on the connection. This should be avoided.";
		this.callbackQueue.runCallbacks();
		notifyListeners(null);
	}

	boolean hasPendingActions() {
		return (this.pendingActions.pendingCount() > 0);
	}

	/**
	 * Counts only items still in pendingReads or pendingWrites; items the transaction manager set
	 * aside are not included.
	 */
	final boolean hasUnsentMessages() {
		return ((hasPendingWrites()) || (hasPendingReads()));
	}

	final boolean hasPendingWrites() {
		return (this.pendingWrites.size() > 0);
	}

	final boolean hasPendingReads() {
		return (this.pendingReads.size() > 0);
	}

	public WrappedConnection(MessageSender connection,
			DeferralPolicy deferralPolicy, ResultDispatcher dispatcher) {
		this.sender = connection;
		this.dispatcher = dispatcher;
		this.deferReadsFlag = deferralPolicy.isDeferringReads();
		this.deferWritesFlag = deferralPolicy.isDeferringWrites();
		this.pendingReads = new ArrayList();
		this.pendingWrites = new ArrayList();
		initDeferralFlags();
		this.callbackQueue = new CallbackQueue();
		this.flusher = new Flusher(this);
		this.pendingActions = new PendingActions();
		this.transactionManager = new TransactionManager();
	}

	private void initDeferralFlags() {
		this.readsDeferred = this.deferReadsFlag;
		this.writesDeferred = this.deferWritesFlag;
	}
}
