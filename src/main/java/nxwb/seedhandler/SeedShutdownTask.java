/*
 * Timer task that re-runs SeedRequestHandler.runInTransaction. That method schedules this task
 * again while any seed request is still pending.
 */
package nxwb.seedhandler;

import nxwb.rpc.RpcRequest;

class SeedShutdownTask implements Runnable {

    final RpcRequest callback;
    final SeedRequestHandler owner;

    SeedShutdownTask(SeedRequestHandler owner, RpcRequest callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.runInTransaction(this.callback);
    }
}
