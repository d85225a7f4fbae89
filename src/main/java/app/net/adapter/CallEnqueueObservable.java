package app.net.adapter;

import g1.j_2;
import g1.p_2;

import java.util.Arrays;

public final class CallEnqueueObservable<T> extends o0.f_2<p_2<T>> {
  public final g1.b_2<T> originalCall;

  public CallEnqueueObservable(j_2 originalCall) {
    this.originalCall = originalCall;
  }

  @Override public void b(o0.h_2<? super p_2<T>> observer) {
    // Each subscription gets its own clone; the original call is only cloned here, so the
    // observable can be subscribed more than once.
    g1.b_2<T> call = originalCall.clone();
    CallCallback<T> callback = new CallCallback<>(call, observer);
    // The callback goes to the observer before enqueueing, so the call can be cancelled before a
    // response arrives.
    observer.a(callback);
    call.a(callback);
  }

  public static final class CallCallback<T> implements q0.b_2, g1.d_2<T> {
    public final g1.b_2<?> call;
    public final o0.h_2<? super p_2<T>> observer;
    /**
     * Set once onComplete was delivered; errors after that go to the global handler.
     */
    public boolean done = false;

    public CallCallback(g1.b_2<?> call, o0.h_2<? super p_2<T>> observer) {
      this.call = call;
      this.observer = observer;
    }

    @Override public void a(g1.b_2<T> call, p_2<T> response) {
        // A response for a cancelled call is dropped without notifying the observer.
        if (call.isCanceled()) return;

        try {
          observer.a(response);
          if(!call.isCanceled()){
            done = true;
            observer.a();
          }
        } catch (Throwable t) {
          // Once completion was delivered, a throw must not turn into a second terminal event
          // through onError.
          if(done){
            d1.a_2.a(t);
          }else if (!call.isCanceled()) {
            try {
              observer.onError(t);
            } catch (Throwable inner) {
              r0.b_2.a(inner);
              d1.a_2.a(new r0.a_2(Arrays.asList(t, inner)));
            } 
          }
        }

    }

    @Override public void a(g1.b_2<T> call, Throwable t) {
      if (call.isCanceled()) return;

      try {
        observer.onError(t);
      } catch (Throwable inner) {
        r0.b_2.a(inner);
        d1.a_2.a(new r0.a_2(t, inner));
      }
    }

    @Override public void b() {
      call.cancel();
    }
  }
}
