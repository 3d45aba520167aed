/*
 * Spreads one batch answer over the callbacks of its messages, then tells the flush callback the
 * batch finished. Responses are matched to messages by position, and the shared connection's
 * connected flag records whether the exchange reached the server.
 */
package nx.remote.internal.wrapper;

import java.util.List;

import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nxwb.responses.RemoteCallback;

/**
 * Hands the response i of a batch to the callback of its message i, then reports the batch done.
 */
class BatchCallback implements RemoteCallback {
	final List<CacheItem> batch;
	final FlushCallback onDone;

	BatchCallback(List<CacheItem> batch, FlushCallback onDone, boolean inTransaction) {
		this.batch = batch;
		this.onDone = onDone;
	}

	@Override
	public void onResponse(List responses) {
		// Any answer counts as the server being reachable, even one whose entries turn out to be
		// unexpected.
		this.onDone.connection.connected = true;
		for (int i = 0; i < this.batch.size(); i++) {
			// A missing response becomes null and falls to the failure branch below; responses
			// past the batch size are ignored.
			Object response = i < responses.size() ? responses.get(i) : null;
			if (response instanceof AuthorizedRemoteResponse)
				((AuthorizedRemoteResponse) response).dispatch(this.batch.get(i).getCallback());
			else if (response instanceof UnauthorizedRequestResponseData)
				this.batch.get(i).getCallback().onUnauthorized(null, ((UnauthorizedRequestResponseData) response).forUri);
			else
				this.batch.get(i).getCallback().onFailure(new IllegalStateException(
						"Unexpected response [" + response + "] to [" + this.batch.get(i).getMessage() + "]."));
		}
		this.onDone.onSuccess();
	}

	@Override
	public void onFailure(Throwable t) {
		// On a transport failure each message of the batch fails with the same throwable before
		// the flush is told.
		this.onDone.connection.connected = false;
		for (CacheItem item : this.batch)
			item.getCallback().onFailure(t);
		this.onDone.onFailure(t);
	}
}
