package nx.remote.internal.wrapper;

import java.util.List;

import app.session.events.SimpleEventListener;
import nx.remote.messages.AuthorizedRemoteResponse;
import nxwb.responses.RemoteCallback;

/**
 * Hands the response i of a batch to the callback of its message i, then reports the batch done.
 */
class BatchCallback implements RemoteCallback {
	final List<CacheItem> batch;
	final SimpleEventListener onDone;
	final boolean inTransaction;

	BatchCallback(List<CacheItem> batch, SimpleEventListener onDone, boolean inTransaction) {
		this.batch = batch;
		this.onDone = onDone;
		this.inTransaction = inTransaction;
	}

	@Override
	public void onResponse(List responses) {
		for (int i = 0; i < this.batch.size(); i++) {
			Object response = i < responses.size() ? responses.get(i) : null;
			if (response instanceof AuthorizedRemoteResponse)
				((AuthorizedRemoteResponse) response).dispatch(this.batch.get(i).getCallback());
			else
				this.batch.get(i).getCallback().onFailure(new IllegalStateException(
						"Unexpected response [" + response + "] to [" + this.batch.get(i).getMessage() + "]."));
		}
		this.onDone.onSuccess();
	}

	@Override
	public void onFailure(Throwable t) {
		for (CacheItem item : this.batch)
			item.getCallback().onFailure(t);
		this.onDone.onFailure(t);
	}
}
