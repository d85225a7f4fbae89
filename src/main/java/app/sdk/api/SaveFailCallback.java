/*
 * Does the same as DelayRemoveCallback for one stored event. Success closes the progress dialog
 * and schedules removal of the key from local storage. Error runs handleError with no prompt and
 * saves the key as a failed event.
 */
package app.sdk.api;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import app.sdk.net.ErrorInfo;
import http.ApiResponse;
import app.sdk.observer.PushResultObserver;

/**
 * 数据保存失败的回调处理类
 * 当API请求发生错误时，将数据保存为失败事件
 */
public final class SaveFailCallback extends PushResultObserver {

    /**
     * 事件数据在本地存储中的键值
     * 用于保存和检索失败的事件数据
     */
    public final String eventKey;

    /**
     * 构造回调处理类的实例
     * @param eventKey 事件数据在本地存储中的键值
     */
    public SaveFailCallback(String eventKey) {
        this.eventKey = eventKey;
    }

    /**
     * 处理API请求成功的响应
     * @param response API请求的响应数据
     */
    @Override
    public final void onSuccess(ApiResponse response) {
        ProgressDialogUtil.getInstance().close();
        // 延迟移除该事件数据
        SPUtils.delayRemove(this.eventKey);
    }

    @Override
    public final void onNext(Object response) {
        // The cast throws ClassCastException when the response is not an ApiResponse.
        onSuccess((ApiResponse) response);
    }

    /**
     * 处理API请求失败的情况
     * @param errorInfo 包含错误信息的对象
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        PushResultObserver.handleError(errorInfo, false);
        // 将失败的事件数据保存到本地存储中
        SPUtils.saveFailEvent(this.eventKey);
    }
}
