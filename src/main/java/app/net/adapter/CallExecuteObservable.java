/*
 * Adapts a Retrofit Call to an Observable that runs the request synchronously with execute on the
 * subscribing thread and emits its single Response and then completion. Each subscription works on
 * a clone wrapped in a CallDisposable, so disposing cancels that clone and skips any further
 * emissions.
 */
package app.net.adapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Call;
import retrofit2.Response;

public final class CallExecuteObservable<T> extends Observable<Response<T>> {
  public final Call<T> originalCall;

  public CallExecuteObservable(Call<T> originalCall) {
    this.originalCall = originalCall;
  }

  @Override public void subscribeActual(Observer<? super Response<T>> observer) {
    Call<T> call = originalCall.clone();

    // Emit an unsubscribable so that the call can be cancelled down-stream.
    observer.onSubscribe(new CallDisposable(call));

    // Then emit the response to the call. If we do this first then the call in the disposable has
    // already finished.
    boolean terminated = false;
    try {
      // execute blocks this thread until the response arrives; RxCallAdapter's optional scheduler
      // decides which thread that is.
      Response<T> response = call.execute();
      if (!call.isCanceled()) {
        observer.onNext(response);
      }

      if (!call.isCanceled()) {
        terminated = true;
        observer.onComplete();
      }
    } catch (Throwable t) {
      Exceptions.throwIfFatal(t);
      //已经完成后出现的异常交给全局处理
      if(terminated){
        RxJavaPlugins.onError(t);
      }else if (!call.isCanceled()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
      }
    }
  }

  /**
   * dispose cancels the wrapped call, and isDisposed reports its cancellation state.
   */
  public static final class CallDisposable implements Disposable {
    public final Call<?> call;

    public CallDisposable(Call<?> call) {
      this.call = call;
    }

    @Override public void dispose() {
      call.cancel();
    }

    @Override public boolean isDisposed() {
      return call.isCanceled();
    }
  }
}
