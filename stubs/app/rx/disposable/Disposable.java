/* Small replacement for the scheduler support types of app.scheduler (not a library): hands on to RxJava. */
package app.rx.disposable;

/**
 * Small replacement (not a library) for the disposable type of the project's schedulers:
 * a scheduled task that can be cancelled.
 */
public interface Disposable {

    /**
     * Cancels the task; calling it again has no effect.
     */
    void dispose();
}
