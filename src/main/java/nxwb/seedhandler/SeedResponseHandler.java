/*
 * Per-request bridge from pairing events to seed responses. A successful pairing sends a
 * SeededResponse and gives the listener a completion hook, so the pending count drops only when
 * the listener reports done. A failure drops the count at once and sends a SeedFailureResponse.
 */
package nxwb.seedhandler;

import nx.remote.messages.seed.v01.SeedFailureResponse;
import nx.remote.messages.seed.v01.SeededResponse;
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
    public void onPair(String seedNodeUri, String seedNodeSecret) {
        this.responder.send(new SeededResponse(seedNodeUri, seedNodeSecret));
        this.owner.listener.onCompletion(new SeedCompletionHook(this));
    }

    @Override
    public void onFailure(Throwable e) {
        this.owner.pendingCount.decrementAndGet();
        this.responder.send(new SeedFailureResponse(e));
    }
}
