package nxwb.seedhandler;

import nx.remote.messages.seed.v01.SeedFailureResponse;
import nxwb.rpc.ResponseHandler;
import app.session.events.PairEventListener;

/**
 * A response handler callback used to finalize a seed request.
 */
class SeedResponseHandler implements PairEventListener {

    final ResponseHandler responder;
    final SeedRequestHandler owner;

    SeedResponseHandler(SeedRequestHandler owner, ResponseHandler responder) {
        this.owner = owner;
        this.responder = responder;
    }

    @Override
    public void onPair(String identity, String challenge) {
        nx.remote.messages.seed.v01.SeededResponse response = new nx.remote.messages.seed.v01.SeededResponse(identity, challenge);
        this.responder.send(response);
        this.owner.listener.onCompletion(new SeedCompletionHook(this));
    }

    @Override
    public void onFailure(Throwable e) {
        this.owner.pendingCount.decrementAndGet();
        nx.remote.messages.seed.v01.SeedFailureResponse response = new SeedFailureResponse(e);
        this.responder.send(response);
    }
}
