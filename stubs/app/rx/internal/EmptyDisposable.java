/* Small replacement for the scheduler support types of app.scheduler (not a library): hands on to RxJava. */
package app.rx.internal;

import app.rx.disposable.Disposable;

/**
 * Small replacement (not a library): the disposable returned when nothing was scheduled, so there
 * is nothing to cancel.
 */
public enum EmptyDisposable implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
        // nothing was scheduled
    }
}
