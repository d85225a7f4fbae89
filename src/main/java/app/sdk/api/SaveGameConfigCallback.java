/*
 * Relays the result of saving game config to AwInSDK.saveGameConfigDataCallback. Both success
 * paths cast to SocketToHttpBackBean, close the progress dialog and pass the data as JSON. An
 * error runs handleError with no prompt, then hands the message to onFailed. With no callback
 * registered, nothing is relayed.
 */
package app.sdk.api;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.sdk.net.ErrorInfo;
import http.ApiResponse;
import app.sdk.observer.PushResultObserver;

/**
 * 游戏配置保存回调
 * 处理游戏配置保存请求的结果回调，包括成功、失败和API错误处理
 */
public final class SaveGameConfigCallback extends PushResultObserver {

    @Override
    public final void onNext(Object response) {
        // The cast throws ClassCastException for any other response type.
        SocketToHttpBackBean respBean = (SocketToHttpBackBean) response;
        // 关闭加载进度条
        ProgressDialogUtil.getInstance().close();
        // 通知外部回调
        if (AwInSDK.saveGameConfigDataCallback != null) {
            AwInSDK.saveGameConfigDataCallback.onSuccess(FastJsonUtils.toJson(respBean.data));
        }
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        SocketToHttpBackBean respBean = (SocketToHttpBackBean) response;
        // 关闭加载进度条
        ProgressDialogUtil.getInstance().close();
        // 通知外部回调
        if (AwInSDK.saveGameConfigDataCallback != null) {
            AwInSDK.saveGameConfigDataCallback.onSuccess(FastJsonUtils.toJson(respBean.data));
        }
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        PushResultObserver.handleError(errorInfo, false);
        // 通知外部回调
        if (AwInSDK.saveGameConfigDataCallback != null) {
            AwInSDK.saveGameConfigDataCallback.onFailed(errorInfo.getMessage());
        }
    }
}
