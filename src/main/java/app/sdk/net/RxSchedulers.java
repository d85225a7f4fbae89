/*
 * Static helpers composed onto request observables: thread-switching transformers, a result-code
 * check that turns a non-success response into an ErrorInfo failure, and access points for
 * ApiManager and a shared config callback.
 */
package app.sdk.net;

import app.scheduler.MainSchedulers;
import http.ApiResponse;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求链上用到的线程切换和结果检查
 */
public final class RxSchedulers {

    /**
     * 配置回调，SDK 启动时设置
     */
    public static NetCallback configCallback;

    /**
     * 请求在 IO 线程执行
     */
    public static <T> ObservableTransformer<T, T> io() {
        return upstream -> upstream.subscribeOn(Schedulers.io());
    }

    /**
     * 结果在主线程回调
     */
    public static <T> ObservableTransformer<T, T> mainThread() {
        return upstream -> upstream.observeOn(MainSchedulers.mainScheduler);
    }

    /**
     * 请求在 IO 线程执行，结果在主线程回调
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // subscribeOn picks the thread the request runs on wherever it sits in the chain, while
        // observeOn moves everything after it, including later operators, onto the main scheduler.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(MainSchedulers.mainScheduler);
    }

    /**
     * 检查服务器结果码，code 不是 ApiResponse.SUCCESS 时以 ErrorInfo(code, msg) 结束请求
     */
    public static <T extends ApiResponse> ObservableTransformer<T, T> checkResult() {
        return upstream -> upstream.map(response -> {
            if (response.code != ApiResponse.SUCCESS) {
                // Throwing inside map ends the stream with this error, so the observer's onError
                // receives the ErrorInfo and onNext never sees this response.
                throw new ErrorInfo(response.code, response.msg);
            }
            return response;
        });
    }

    /**
     * 创建接口实例用的 ApiManager
     */
    public static ApiManager clientFactory() {
        return ApiManager.getInstance();
    }
}
