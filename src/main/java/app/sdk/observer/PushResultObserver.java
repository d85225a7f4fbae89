/*
 * Base observer for requests: a response goes to onSuccess, and any failure is turned into an
 * ErrorInfo and routed to onError(ErrorInfo). Both defaults close the shared progress dialog, and
 * subclasses override these two hooks.
 */
package app.sdk.observer;

import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ToastUtil;

import app.sdk.net.ErrorInfo;
import http.ApiResponse;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果观察者：onNext 交给 onSuccess，错误统一转成 ErrorInfo 交给 onError(ErrorInfo)
 */
public class PushResultObserver<T extends ApiResponse> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        // 请求总是执行到结束，不需要保存 Disposable
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // checkResult() 抛出的 ErrorInfo 原样传递，其他异常（网络、HTTP、解析）包装成 NETWORK_ERROR
        ErrorInfo errorInfo = e instanceof ErrorInfo
                ? (ErrorInfo) e : new ErrorInfo(ErrorInfo.NETWORK_ERROR, e.getMessage(), e);
        // Dispatches to the ErrorInfo overload; a subclass that overrides it without calling
        // handleError leaves the progress dialog open.
        onError(errorInfo);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求成功，默认只关闭进度对话框
     */
    public void onSuccess(T t) {
        ProgressDialogUtil.getInstance().close();
    }

    /**
     * 请求失败，默认关闭进度对话框并提示错误信息
     */
    public void onError(ErrorInfo errorInfo) {
        handleError(errorInfo, true);
    }

    /**
     * 统一的错误处理：关闭进度对话框、打印日志，toast 为 true 时提示错误信息
     */
    public static void handleError(ErrorInfo errorInfo, boolean toast) {
        ProgressDialogUtil.getInstance().close();
        LogTool.e("request error, code:" + errorInfo.code + " msg:" + errorInfo.getMessage());
        // A null message, such as a wrapped exception that had none, is logged as "null" but never
        // shown as a toast.
        if (toast && errorInfo.getMessage() != null) {
            ToastUtil.toast(errorInfo.getMessage());
        }
    }
}
