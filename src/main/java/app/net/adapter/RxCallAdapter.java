package app.net.adapter;

import g1.j_2;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import o0.i_2;

/**
 * The returned object is built in a fixed order: source, body or result wrapper, scheduler, then
 * the final type.
 */
public final class RxCallAdapter<R> implements g1.c_2<R, Object> {
    public final Type responseType;
    @Nullable
    public final i_2 scheduler;
    public final boolean isResult;
    public final boolean isBody;
    public final boolean isFlowable;
    public final boolean isResultWrapped;
    public final boolean isCompletable;
    public final boolean isMaybe;
    public final boolean isSingleOrNull;

    public RxCallAdapter(Type responseType, @Nullable i_2 scheduler, boolean isResult, boolean isBody, boolean isFlowable, boolean isResultWrapped,
                  boolean isCompletable, boolean isMaybe, boolean isSingleOrNull) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isResultWrapped = isResultWrapped;
        this.isCompletable = isCompletable;
        this.isMaybe = isMaybe;
        this.isSingleOrNull = isSingleOrNull;
    }

    @Override
    public Type a() {
        return this.responseType;
    }

    @Override
    public Object a(j_2 call) {
        o0.f_2 observable;
        // isResult 选择异步入队，否则同步执行
        if (this.isResult) {
            observable = new CallEnqueueObservable(call);
        } else {
            observable = new CallExecuteObservable(call);
        }

        // isBody 包装成结果，isFlowable 只取响应体
        if (this.isBody) {
            observable = new ResultObservable(observable);
        } else if (this.isFlowable) {
            observable = new CallBodyObservable(observable);
        }

        // This is applied after the wrapper, so it wraps the whole chain built so far.
        if (this.scheduler != null) {
            observable = new x0.e_2(observable, this.scheduler);
        }

        // The flags are tested in this order, and the first one set wins; later flags are ignored.
        if (this.isResultWrapped) {
            w0.e_2 flowable = new w0.e_2(observable);
            return new w0.i_2(flowable);
        } else if (this.isCompletable) {
            return new x0.d_2();
        } else if (this.isMaybe) {
            return new x0.c_2();
        } else {
            // With none of the final-type flags set, the observable itself is returned.
            return this.isSingleOrNull ? new x0.b_2() : observable;
        }
    }
}
