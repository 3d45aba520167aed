package nxwb.scheduling;

/**
 * Gives access to a timer, provided by the server program.
 */
public interface Scheduler {

    /**
     * The timer runs each task once; to repeat a task, schedule it again.
     */
    Timer getTimer();

    interface Timer {

        /**
         * Runs the task once after the delay.
         */
        void schedule(int delay, Runnable task);
    }
}
