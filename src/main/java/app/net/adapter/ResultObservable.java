package app.net.adapter;

import g1.p_2;

import java.util.Arrays;

public final class ResultObservable<T> extends o0.f_2<Result<T>> {
    public final o0.f_2<p_2<T>> upstream;

    public ResultObservable(o0.f_2<p_2<T>> upstream) {
        this.upstream = upstream;
    }

    public void b(o0.h_2<? super Result<T>> observer) {
        upstream.a(new ResultObserver<T>(observer));
    }

    /**
     * Upstream errors become items, so downstream gets no onError for the call itself, and each
     * such item is followed by completion.
     */
    public static final class ResultObserver<R> implements o0.h_2<p_2<R>> {
        public final o0.h_2<? super Result<R>> downstream;

        public ResultObserver(o0.h_2<? super Result<R>> downstream) {
            this.downstream = downstream;
        }

        public void a(q0.b_2 disposable) {
            downstream.a(disposable);
        } 

        public void a(p_2<R> response) {
            // A null response is rejected by throwing back into the upstream caller.
            if (response == null) {
                throw new NullPointerException("response == null");
            }
            downstream.a(new Result<R>());
        }

        public void onError(Throwable throwable) {
            try{
                if (throwable == null) {
                    throw new NullPointerException("error == null");
                }
                downstream.a(new Result<R>());
            } catch (Throwable t) {
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    r0.b_2.a(inner);
                    d1.a_2.a(new r0.a_2(Arrays.asList(t, inner)));
                }
                return;
            }
                downstream.a();
        }

        public void a() {
            downstream.a();
        }
    }
}
