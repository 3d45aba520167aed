/*
 * Completion hook that releases one pending seed request on the SeedRequestHandler that created
 * the originating SeedResponseHandler.
 */
package nxwb.seedhandler;

import nxwb.seeding.SeedDoneCallback;

class SeedCompletionHook implements SeedDoneCallback {

    final SeedResponseHandler owner;

    SeedCompletionHook(SeedResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        this.owner.owner.pendingCount.decrementAndGet();
    }
}
