package app.net.adapter;

import g1.p_2;

/**
 * 获取响应体
 * */
public final class CallBodyObservable<T> extends o0.f_2<T> {
    public final o0.f_2<p_2<T>> upstream;

    public CallBodyObservable(o0.f_2<p_2<T>> upstream) {
        this.upstream = upstream;
    }

    @Override
    public void b(o0.h_2<? super T> observer) {
        upstream.a(new BodyObserver<T>(observer));
    }

    /**
     * Successful responses pass response.b downstream; any other status ends the stream with an
     * HttpException instead.
     */
    public static final class BodyObserver<R> implements o0.h_2<p_2<R>> {
        public final o0.h_2<? super R> downstream;
        public boolean terminated;

        public BodyObserver(o0.h_2<? super R> downstream) {
            this.downstream = downstream;
        }

        public void a(q0.b_2 disposable) {
            downstream.a(disposable);
        }

        public void a(p_2<R> response) {
            if (response.a.isSuccessful()) {
                downstream.a(response.b);
            } else {
                // This is set before onError so a later completion from upstream is not forwarded
                // after the error.
                terminated = true;
                Throwable t = new HttpException(response);
                try {
                    downstream.onError(t);
                } catch (Throwable inner) {
                    r0.b_2.a(inner);
                    d1.a_2.a(new r0.a_2(t, inner));
                }
            }

        }

        public void a() {
            if (!terminated) {
                downstream.a();
            }

        }

        public void onError(Throwable throwable) {
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                // An error arriving after the stream already ended cannot reach downstream, so it
                // goes to d1.a_2 with the original as cause.
                AssertionError assertionError = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                assertionError.initCause(throwable);
                d1.a_2.a(assertionError);
            }

        }
    }
}
