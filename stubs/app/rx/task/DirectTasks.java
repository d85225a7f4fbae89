/* Small replacement for the scheduler support types of app.scheduler (not a library): hands on to RxJava. */
package app.rx.task;

/**
 * Small replacement (not a library) for the task types of the project's schedulers.
 */
public final class DirectTasks {

    private DirectTasks() {
    }

    /**
     * A task scheduled directly on a scheduler (without a worker): runs the wrapped runnable.
     */
    public static final class DirectTask implements Runnable {
        public final Runnable runnable;

        public DirectTask(Runnable runnable) {
            if (runnable == null) throw new NullPointerException("runnable == null");
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}
