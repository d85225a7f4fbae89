/*
 * Turns a stream of Retrofit Response objects into a stream of their bodies. subscribeActual wraps
 * each downstream observer in BodyObserver. BodyObserver passes a successful response's body on
 * and turns any other status into an HttpException error. After that error its terminated flag
 * suppresses the upstream completion and diverts later upstream errors to RxJavaPlugins, so the
 * error is not followed by another terminal event.
 */
package app.net.adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;

/**
 * 获取响应体
 * */
public final class CallBodyObservable<T> extends Observable<T> {
    public final Observable<Response<T>> upstream;

    public CallBodyObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        upstream.subscribe(new BodyObserver<T>(observer));
    }

    /**
     * Successful responses pass response.body() downstream; any other status ends the stream with an
     * HttpException instead.
     */
    public static final class BodyObserver<R> implements Observer<Response<R>> {
        public final Observer<? super R> downstream;
        /**
         * Set when a non-success response has been turned into an error; read by onComplete and
         * onError.
         */
        public boolean terminated;

        public BodyObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }

        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        }

        public void onNext(Response<R> response) {
            // Example: a 404 response becomes an HttpException whose message is "HTTP 404 "
            // followed by the raw status message, while a 200 passes its body on.
            if (response.raw().isSuccessful()) {
                downstream.onNext(response.body());
            } else {
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    // If downstream onError itself throws, both errors go to RxJavaPlugins
                    // together, since the stream has no one left to report them to.
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }

        }

        public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }

        }

        public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                // An error arriving after the stream already ended cannot reach downstream, so it
                // goes to RxJavaPlugins.onError with the original as cause.
                AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                RxJavaPlugins.onError(assertionError);
            }

        }
    }
}
