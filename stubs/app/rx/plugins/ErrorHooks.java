/* Small replacement for the scheduler support types of app.scheduler (not a library): hands on to RxJava. */
package app.rx.plugins;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Small replacement (not a library) for the error hook of the project's schedulers: hands the
 * error on to the error handler installed in RxJava, if any.
 */
public final class ErrorHooks {

    private ErrorHooks() {
    }

    /**
     * Passes an error thrown by a scheduled task to {@link RxJavaPlugins#onError} when an RxJava
     * error handler is installed. Without one nothing happens here: the caller reports the error
     * to the thread's uncaught exception handler itself.
     */
    public static void onError(Throwable error) {
        if (RxJavaPlugins.getErrorHandler() != null) {
            RxJavaPlugins.onError(error);
        }
    }
}
