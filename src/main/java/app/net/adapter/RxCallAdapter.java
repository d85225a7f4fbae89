/*
 * Retrofit CallAdapter that turns a Call into an RxJava 2 type chosen by its boolean flags. adapt
 * builds the chain in a fixed order: a source that enqueues or executes the call, then an optional
 * wrapper that yields Result items or bare bodies instead of Response objects. Next comes an
 * optional subscribeOn scheduler, and finally conversion to Flowable, Completable, Maybe, Single
 * or a plain Observable.
 */
package app.net.adapter;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import retrofit2.Call;
import retrofit2.CallAdapter;

public final class RxCallAdapter<R> implements CallAdapter<R, Object> {
    public final Type responseType;
    @Nullable
    public final Scheduler scheduler;
    public final boolean isAsync;
    public final boolean isResult;
    public final boolean isBody;
    public final boolean isFlowable;
    public final boolean isCompletable;
    public final boolean isMaybe;
    public final boolean isSingle;

    public RxCallAdapter(Type responseType, @Nullable Scheduler scheduler, boolean isAsync, boolean isResult, boolean isBody, boolean isFlowable,
                  boolean isCompletable, boolean isMaybe, boolean isSingle) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isFlowable = isFlowable;
        this.isCompletable = isCompletable;
        this.isMaybe = isMaybe;
        this.isSingle = isSingle;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    /**
     * Example: isAsync false, isBody true, isSingle true and no scheduler give
     * CallExecuteObservable, then CallBodyObservable, then singleOrError: a Single of the body
     * executed on the subscribing thread.
     */
    @Override
    public Object adapt(Call<R> call) {
        Observable observable;
        // isAsync 选择异步入队，否则同步执行
        if (this.isAsync) {
            observable = new CallEnqueueObservable(call);
        } else {
            observable = new CallExecuteObservable(call);
        }

        // isResult 包装成结果，isBody 只取响应体
        if (this.isResult) {
            // isResult is checked first, so it wins when both are set; with neither flag the
            // Observable keeps emitting raw Response objects.
            observable = new ResultObservable(observable);
        } else if (this.isBody) {
            observable = new CallBodyObservable(observable);
        }

        // subscribeOn covers the whole chain, so for the synchronous source it picks the thread
        // that blocks in execute.
        if (this.scheduler != null) {
            observable = observable.subscribeOn(this.scheduler);
        }

        // The first true flag in this order wins, and with all false a plain Observable is
        // returned; the Flowable's LATEST strategy keeps only the newest unconsumed item.
        if (this.isFlowable) {
            return observable.toFlowable(BackpressureStrategy.LATEST);
        } else if (this.isCompletable) {
            return observable.ignoreElements();
        } else if (this.isMaybe) {
            return observable.singleElement();
        } else {
            return this.isSingle ? observable.singleOrError() : observable;
        }
    }
}
