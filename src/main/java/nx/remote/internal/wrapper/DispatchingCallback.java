/*
 * Turns a flush outcome into a ResultDispatcher publication keyed by a value; when a cause was
 * captured at creation, failures are published with it as the extra cause.
 */
package nx.remote.internal.wrapper;

import nx.remote.ResultDispatcher;
import app.session.events.SimpleEventListener;

final class DispatchingCallback implements SimpleEventListener {
	private final ResultDispatcher dispatcher;
	private final Object value;
	private final Throwable cause;

	@Override
	public void onSuccess() {
		this.dispatcher.publish(this.value);
	}

	@Override
	public void onFailure(Throwable t) {
		// cause is null unless WrappedConnection.createCallback ran with CoreUtils enabled.
		if (this.cause == null) {
			this.dispatcher.publishError(this.value, t);
		} else
			this.dispatcher.publishErrorWithCause(this.value, t, this.cause);
	}

	public DispatchingCallback(Object value, ResultDispatcher dispatcher, Throwable cause) {
		this.value = value;
		this.dispatcher = dispatcher;
		this.cause = cause;
	}
}
