/*
 * Pairs an authorized message with the FailureCallback supplied by the caller; WrappedConnection
 * holds these in its read and write lists until they are sent as a batch.
 */
package nx.remote.internal.wrapper;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nxwb.common.FailureCallback;

public class CacheItem {
	private final AuthorizedRemoteNetworkMessage message;
	private final FailureCallback callback;

	public AuthorizedRemoteNetworkMessage getMessage() {
		return this.message;
	}

	public FailureCallback getCallback() {
		return this.callback;
	}

	public CacheItem(AuthorizedRemoteNetworkMessage msg, FailureCallback callback) {
		this.message = msg;
		this.callback = callback;
	}

	@Override
	public String toString() {
		return "CacheItem [message=" + this.message + ", callback="
				+ this.callback + "]";
	}
}
