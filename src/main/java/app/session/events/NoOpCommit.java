/*
 * Empty commit listener behind WhenCommitted.NO_OP; failures still throw.
 */
package app.session.events;

final class NoOpCommit extends WhenCommitted {

    @Override
    public void onCommit() {
        /* NO OP */
    }
}
