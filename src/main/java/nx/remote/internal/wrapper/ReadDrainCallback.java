/*
 * Passes only a failed read drain on to the flush controller's callback; success is ignored.
 */
package nx.remote.internal.wrapper;

import app.session.events.SimpleEventListener;

class ReadDrainCallback implements SimpleEventListener {
	final FlushController controller;

	ReadDrainCallback(FlushController controller) {
		this.controller = controller;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure(Throwable t) {
		this.controller.callback.onFailure(t);
	}
}
