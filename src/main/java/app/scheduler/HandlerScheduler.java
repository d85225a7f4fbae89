/*
 * Runs RxJava work on the thread of an Android Handler. scheduleDirect and HandlerWorker.schedule
 * both wrap the Runnable in a ScheduledTask and post it with its delay floored at zero; each task
 * can be cancelled alone through its own dispose. A worker tags every message it sends with itself
 * as obj, so disposing the worker clears all of its pending tasks in one call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * 基于Android Handler的调度器实现，用于在指定线程上执行任务
 */
public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    /**
     * 构造一个HandlerScheduler实例
     *
     * @param handler 用于调度任务的Handler
     */
    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 在Handler上执行一个任务
     *
     * @param run 要执行的任务
     * @param delay 延迟
     * @param unit 时间单位
     * @return 调度任务的引用，可用于取消任务
     */
    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledTask scheduled = new ScheduledTask(handler, run);
        // Negative delays become 0 ms, e.g. −5 s posts the task immediately.
        handler.postDelayed(scheduled, Math.max(0L, unit.toMillis(delay)));
        return scheduled;
    }

    /**
     * 创建一个Worker实例，用于执行多个任务
     *
     * @return Worker实例
     */
    @Override
    public final Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    /**
     * 基于Handler的Worker实现，用于执行任务
     */
    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;

        /**
         * Volatile so that a dispose on one thread is seen by schedule on another.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // After disposal nothing is posted, and an empty disposable is returned.
            if (disposed) return EmptyDisposable.INSTANCE;

            ScheduledTask scheduled = new ScheduledTask(handler, run);

            // Message.obtain(handler, scheduled) sets the message's callback, so the Handler runs
            // the task itself instead of passing it to handleMessage.
            Message message = Message.obtain(handler, scheduled);
            // 用obj标记来自本worker的消息，以便在dispose()中一并移除
            message.obj = this;
            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));

            // 如果在投递期间worker已被释放，则移除该任务
            if (disposed) {
                // A dispose on another thread may run between the first check and the send;
                // checking again after the send removes the queued task so it cannot run after
                // disposal.
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // removeCallbacksAndMessages with this as the token drops every pending message whose
            // obj is this worker, which schedule sets on each one.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * 表示一个可调度的任务，支持从Handler中移除以取消
     */
    public static final class ScheduledTask implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;
        public volatile boolean disposed;

        public ScheduledTask(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final void dispose() {
            // Removes the pending post; a run already in progress still finishes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void run() {
            // The task's exception is not rethrown to the Handler. It goes to the RxJava error
            // handler, if one is installed, and then to the thread's uncaught exception handler.
            try {
                task.run();
            } catch (Throwable e) {
                // 包装异常后交给错误处理器和当前线程的未捕获异常处理器
                IllegalStateException isee =
                        new IllegalStateException("Fatal Exception thrown on Scheduler.", e);
                if (RxJavaPlugins.getErrorHandler() != null) RxJavaPlugins.onError(isee);
                Thread thread = Thread.currentThread();
                // Thread.getUncaughtExceptionHandler falls back to the thread's group when no
                // handler is set, so this call always reaches a handler.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, isee);
            }
        }
    }

}
