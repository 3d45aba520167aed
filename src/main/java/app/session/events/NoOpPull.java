/*
 * Empty pull listener behind WhenPulled.NO_OP; failures still throw.
 */
package app.session.events;

final class NoOpPull extends WhenPulled {

    @Override
    public void onPull() {
        /* NO OP */
    }
}
