/*
 * The wrapper chosen by ApiManager.RxCallAdapterFactory for interface methods declared as
 * Observable<Result<T>>. Each constructor sets one field and leaves the other null.
 */
package app.net.adapter;

import javax.annotation.Nullable;

import retrofit2.Response;

/**
 * 请求结果：成功时带响应，失败时带异常，两者只有一个不为 null
 */
public final class Result<T> {
    @Nullable
    public final Response<T> response;
    @Nullable
    public final Throwable error;

    public Result(Response<T> response) {
        this.response = response;
        this.error = null;
    }

    public Result(Throwable error) {
        this.response = null;
        this.error = error;
    }
}
