/*
 * Handles the reply to an upload of one stored event. On success it closes the progress dialog and
 * schedules that event's removal from local storage. On error it runs handleError with no prompt
 * and saves the event as failed under the same key.
 */
package app.sdk.api;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import app.sdk.net.ErrorInfo;
import http.ApiResponse;
import app.sdk.observer.PushResultObserver;

/**
 * 延迟移除事件的回调处理类
 * 成功时延迟移除本地事件数据，失败时保存为失败事件
 */
public final class DelayRemoveCallback extends PushResultObserver {
    /**
     * 事件的唯一标识符
     */
    public final String eventKey;

    /**
     * 构造函数
     * @param eventKey 事件的唯一标识符，用于在操作完成后处理对应的事件数据
     */
    public DelayRemoveCallback(String eventKey) {
        this.eventKey = eventKey;
    }

    /**
     * 处理服务器返回成功响应的情况
     * 延迟移除已提交的事件数据
     */
    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        ProgressDialogUtil.getInstance().close();
        SPUtils.delayRemove(this.eventKey);
    }

    @Override
    public final void onNext(Object response) {
        // The cast throws ClassCastException when the response is not an ApiResponse.
        onSuccess((ApiResponse) response);
    }

    /**
     * 处理请求过程中发生错误的情况
     * 将失败的事件数据保存到本地存储中
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        PushResultObserver.handleError(errorInfo, false);
        SPUtils.saveFailEvent(this.eventKey);
    }
}
