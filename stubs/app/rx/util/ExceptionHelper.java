/* Small replacement for the scheduler support types of app.scheduler (not a library): hands on to RxJava. */
package app.rx.util;

/**
 * Small replacement (not a library) for the exception helper of the project's schedulers; hands
 * on to RxJava's own.
 */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /**
     * Returns the error as a RuntimeException to throw (checked exceptions wrapped); an Error is
     * thrown at once.
     */
    public static RuntimeException wrap(Throwable error) {
        return io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(error);
    }
}
