/*
 * The callback for one chunk sent by LimitingSender. It appends the chunk's responses to the
 * shared list, then either hands the whole list to the caller or asks the owner to send the chunk
 * that starts at next.
 */
package nxwb.wrappers;

import java.util.List;

import nxwb.responses.RemoteCallback;

/**
 * Collects the responses of one part of a split batch and sends the next part.
 */
class LimitCallback implements RemoteCallback {

    final LimitingSender owner;
    final List messages;
    final int next;
    final List responses;
    final RemoteCallback callback;

    LimitCallback(LimitingSender owner, List messages, int next, List responses, RemoteCallback callback) {
        this.owner = owner;
        this.messages = messages;
        this.next = next;
        this.responses = responses;
        this.callback = callback;
    }

    @Override
    public void onResponse(List list) {
        this.responses.addAll(list);
        // next is the end of the chunk just answered. Example: with 5 messages and chunks of 2,
        // the chunk ending at 5 hands all five responses to the caller.
        if (this.next >= this.messages.size()) {
            this.callback.onResponse(this.responses);
        } else {
            this.owner.sendFrom(this.messages, this.next, this.responses, this.callback);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failure of any chunk fails the whole send, and no later chunk is sent.
        this.callback.onFailure(throwable);
    }
}
