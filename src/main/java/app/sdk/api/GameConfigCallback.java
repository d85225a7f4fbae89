/*
 * Forwards a game-config reply to AwInSDK.gameConfigDataCallback. Both success entry points cast
 * the response to SocketToHttpBackBean, close the progress dialog and pass its data serialized as
 * JSON. Errors pass the error's message to onFailed. Nothing is forwarded when no callback is
 * registered.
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
 * 游戏配置回调类，用于处理游戏配置数据的响应结果
 */
public final class GameConfigCallback extends PushResultObserver {

    /**
     * 处理API响应成功的情况
     * @param response API响应数据
     */
    @Override
    public final void onNext(Object response) {
        // The cast throws ClassCastException for any other response type.
        SocketToHttpBackBean responseBean = (SocketToHttpBackBean) response;
        // 关闭等待对话框
        ProgressDialogUtil.getInstance().close();
        // 如果游戏配置数据回调存在，则调用成功回调方法
        if (AwInSDK.gameConfigDataCallback != null) {
            AwInSDK.gameConfigDataCallback.onSuccess(FastJsonUtils.toJson(responseBean.data));
        }
    }

    /**
     * 处理API响应成功时的另一种情况
     * @param response API响应数据
     */
    @Override
    public final void onSuccess(ApiResponse response) {
        SocketToHttpBackBean responseBean = (SocketToHttpBackBean) response;
        // 关闭等待对话框
        ProgressDialogUtil.getInstance().close();
        // 如果游戏配置数据回调存在，则调用成功回调方法
        if (AwInSDK.gameConfigDataCallback != null) {
            AwInSDK.gameConfigDataCallback.onSuccess(FastJsonUtils.toJson(responseBean.data));
        }
    }

    /**
     * 处理API响应失败的情况
     * @param errorInfo 错误信息对象
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        // Passes false, like every callback in this package except PayCallback, which passes true.
        PushResultObserver.handleError(errorInfo, false);
        // 如果游戏配置数据回调存在，则调用失败回调方法
        if (AwInSDK.gameConfigDataCallback != null) {
            AwInSDK.gameConfigDataCallback.onFailed(errorInfo.getMessage());
        }
    }
}
