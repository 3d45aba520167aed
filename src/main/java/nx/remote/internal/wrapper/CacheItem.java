package nx.remote.internal.wrapper;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nxwb.messaging.MessageCallback;

public class CacheItem {
	private final AuthorizedRemoteNetworkMessage message;
	private final MessageCallback callback;

	public AuthorizedRemoteNetworkMessage getMessage() {
		return this.message;
	}

	public MessageCallback getCallback() {
		return this.callback;
	}

	public CacheItem(AuthorizedRemoteNetworkMessage msg, MessageCallback callback) {
		this.message = msg;
		this.callback = callback;
	}

	@Override
	public String toString() {
		return "CacheItem [message=" + this.message + ", callback="
				+ this.callback + "]";
	}
}
