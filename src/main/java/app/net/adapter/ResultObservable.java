/*
 * Turns a stream of Retrofit Responses into a stream of Result items, so request failures arrive
 * as data rather than as errors. ResultObserver wraps each Response in a Result. On an upstream
 * error it emits a Result built from the throwable and then completes. Downstream gets onError
 * only when building or delivering that item throws, for example when the throwable is null.
 */
package app.net.adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Response;

import java.util.Arrays;

public final class ResultObservable<T> extends Observable<Result<T>> {
    public final Observable<Response<T>> upstream;

    public ResultObservable(Observable<Response<T>> upstream) {
        this.upstream = upstream;
    }

    public void subscribeActual(Observer<? super Result<T>> observer) {
        upstream.subscribe(new ResultObserver<T>(observer));
    }

    public static final class ResultObserver<R> implements Observer<Response<R>> {
        public final Observer<? super Result<R>> downstream;

        public ResultObserver(Observer<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        public void onSubscribe(Disposable disposable) {
            downstream.onSubscribe(disposable);
        } 

        public void onNext(Response<R> response) {
            // A null response throws back into the upstream's onNext instead of being wrapped.
            if (response == null) {
                throw new NullPointerException("response == null");
            }
            downstream.onNext(new Result<R>(response));
        }

        public void onError(Throwable throwable) {
            try{
                if (throwable == null) {
                    throw new NullPointerException("error == null");
                }
                // The catch returns early, so completion below follows only when this error item
                // was delivered.
                downstream.onNext(new Result<R>(throwable));
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(Arrays.asList(t, inner)));
                }
                return;
            }
                downstream.onComplete();
        }

        public void onComplete() {
            downstream.onComplete();
        }
    }
}
