/* Small replacement for the scheduler support types of app.scheduler (not a library): hands on to RxJava. */
package app.rx.scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.rx.disposable.Disposable;
import app.rx.task.DirectTasks;

/**
 * Small replacement (not a library) for the scheduler base type of the project's schedulers
 * (HandlerScheduler). A TaskScheduler runs tasks on its own thread; it is handed on to RxJava as
 * an {@link Executor}, e.g. {@code io.reactivex.schedulers.Schedulers.from(scheduler)}.
 */
public abstract class TaskScheduler implements Executor {

    /**
     * Schedules one task directly on this scheduler.
     */
    public abstract Disposable scheduleDirect(DirectTasks.DirectTask run, TimeUnit unit);

    /**
     * Creates a worker that runs tasks in order and can cancel all of them at once.
     */
    public abstract Worker createWorker();

    /**
     * Runs the command on this scheduler through {@link #scheduleDirect}.
     */
    @Override
    public void execute(Runnable command) {
        scheduleDirect(new DirectTasks.DirectTask(command), TimeUnit.MILLISECONDS);
    }

    /**
     * Runs tasks on the scheduler's thread; dispose() cancels the ones not yet run.
     */
    public abstract static class Worker {

        public abstract Disposable schedule(Runnable run, TimeUnit unit);

        public abstract void dispose();
    }
}
