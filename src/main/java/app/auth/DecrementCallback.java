package app.auth;

import nxwb.callbacks.CountdownCallback;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ReferenceNode;

class DecrementCallback extends ReferenceCallback {
    final CountdownCallback counter;
    final AuthorizationChecker checker;

    DecrementCallback(AuthorizationChecker authorizationChecker, CountdownCallback a1) {
        super();
        checker = authorizationChecker;
        counter = a1;
    }

    @Override
    public void onReference(ReferenceNode referencenode) {
        counter.countDown();
    }

    @Override
    public void onError(Throwable throwable) {
        counter.countDown();
    }

}
