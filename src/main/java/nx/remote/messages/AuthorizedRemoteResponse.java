package nx.remote.messages;

import nxwb.common.FailureCallback;

/**
 * Response to an {@link AuthorizedRemoteNetworkMessage}.
 */
public interface AuthorizedRemoteResponse extends RemoteResponse {

    /**
     * The batch callback reads none of these getters; it only calls dispatch.
     */
    public abstract boolean hasFailed();

    public abstract Throwable getException();

    /**
     * Hands the outcome to the matching method of the callback of the message.
     */
    public abstract void dispatch(FailureCallback callback);
}
