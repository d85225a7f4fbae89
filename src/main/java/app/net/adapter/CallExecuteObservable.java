package app.net.adapter;

import g1.j_2;
import g1.p_2;

public final class CallExecuteObservable<T> extends o0.f_2<p_2<T>> {
  public final g1.b_2<T> originalCall;

  public CallExecuteObservable(j_2 originalCall) {
    this.originalCall = originalCall;
  }

  @Override public void b(o0.h_2<? super p_2<T>> observer) {
    // The call is cloned per subscription, as in CallEnqueueObservable.
    g1.b_2<T> call = originalCall.clone();

    // Emit an unsubscribable so that the call can be cancelled down-stream.
    observer.a(new CallDisposable(call));

    // Then emit the response to the call. If we do this first then the call in the disposable has
    // already finished.
    boolean terminated = false;
    try {
      // This blocks the subscribing thread until the call finishes.
      p_2<T> response = call.execute();
      if (!call.isCanceled()) {
        observer.a(response);
      }

      if (!call.isCanceled()) {
        terminated = true;
        observer.a();
      }
    } catch (Throwable t) {
      r0.b_2.a(t);
      //已经完成后出现的异常交给全局处理
      if(terminated){
        d1.a_2.a(t);
      }else if (!call.isCanceled()) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          r0.b_2.a(inner);
          d1.a_2.a(new r0.a_2(t, inner));
        }
      }
    }
  }

  public static final class CallDisposable implements q0.b_2 {
    public final g1.b_2<?> call;

    public CallDisposable(g1.b_2<?> call) {
      this.call = call;
    }

    @Override public void b() {
      call.cancel();
    }
  }
}
