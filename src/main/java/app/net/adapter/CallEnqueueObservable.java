/*
 * Adapts a Retrofit Call to an Observable that runs the request asynchronously with enqueue and
 * emits its single Response and then completion. Each subscription clones the call, and
 * CallCallback doubles as the subscriber's Disposable, so disposing cancels that clone. Callbacks
 * arriving after cancellation are dropped. Exceptions thrown by the observer go to onError, or to
 * RxJavaPlugins once completion was delivered.
 */
package app.net.adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

public final class CallEnqueueObservable<T> extends Observable<Response<T>> {
  public final Call<T> originalCall;

  public CallEnqueueObservable(Call<T> originalCall) {
    this.originalCall = originalCall;
  }

  @Override public void subscribeActual(Observer<? super Response<T>> observer) {
    // A Retrofit Call can run only once, so each subscriber gets its own clone of the template
    // call.
    Call<T> call = originalCall.clone();
    CallCallback<T> callback = new CallCallback<>(call, observer);
    // onSubscribe comes before enqueue so the observer already holds the Disposable and can cancel
    // before or during the request.
    observer.onSubscribe(callback);
    call.enqueue(callback);
  }

  public static final class CallCallback<T> implements Disposable, Callback<T> {
    public final Call<?> call;
    public final Observer<? super Response<T>> observer;
    /**
     * Set once onComplete was delivered; errors after that go to the global handler.
     */
    public boolean done = false;

    public CallCallback(Call<?> call, Observer<? super Response<T>> observer) {
      this.call = call;
      this.observer = observer;
    }

    @Override public void onResponse(Call<T> call, Response<T> response) {
        if (call.isCanceled()) return;

        try {
          observer.onNext(response);
          // Checked again because the observer may have disposed inside onNext; completion is then
          // skipped.
          if(!call.isCanceled()){
            done = true;
            observer.onComplete();
          }
        } catch (Throwable t) {
          // done separates an exception thrown by onComplete, which can no longer be sent as
          // onError, from one thrown by onNext.
          if(done){
            RxJavaPlugins.onError(t);
          }else if (!call.isCanceled()) {
            try {
              observer.onError(t);
            } catch (Throwable inner) {
              Exceptions.throwIfFatal(inner);
              RxJavaPlugins.onError(new CompositeException(Arrays.asList(t, inner)));
            } 
          }
        }

    }

    /**
     * Request failures arrive here; a cancelled call stays silent because its observer has already
     * disposed.
     */
    @Override public void onFailure(Call<T> call, Throwable t) {
      if (call.isCanceled()) return;

      try {
        observer.onError(t);
      } catch (Throwable inner) {
        Exceptions.throwIfFatal(inner);
        RxJavaPlugins.onError(new CompositeException(t, inner));
      }
    }

    @Override public void dispose() {
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return call.isCanceled();
    }
  }
}
