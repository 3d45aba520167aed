/*
 * Passes responses through. On failure it resends the same messages with one retry fewer, until
 * the count reaches zero and the failure is wrapped and reported.
 */
package app.session.messages;

import java.util.List;

import nxwb.responses.RemoteCallback;

class RetryFailureCallback implements RemoteCallback {

    final RetryingSender owner;
    final RemoteCallback callback;
    final int retries;
    final List messages;

    RetryFailureCallback(
            RetryingSender retryingSender, RemoteCallback delegate, int retries, List messages) {
        this.owner = retryingSender;
        this.callback = delegate;
        this.retries = retries;
        this.messages = messages;
    }

    @Override
    public void onResponse(List list) {
        this.callback.onResponse(list);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Example: with 2 retries, a first failure resends with 1, a second resends with 0, and a
        // third reports the wrapped error.
        if (this.retries == 0) {
            this.callback.onFailure(new Exception(
                    "Maximum number of retries exceeded. Caused by: [" +
                            throwable.getMessage() + ", " + throwable + "]",
                    throwable));
        } else {
            this.owner.sendWithRetries(messages, callback, this.retries - 1);
        }
    }
}
