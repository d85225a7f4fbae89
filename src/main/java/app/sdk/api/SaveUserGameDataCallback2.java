/*
 * Relays the result of saving the user's game data to AwInSDK.saveUserGameDataCallback. onNext and
 * onSuccess both cast to SocketToHttpBackBean, close the progress dialog and pass the data
 * serialized as JSON. onError runs handleError without a prompt and passes the error message to
 * onFailed. Each relay is skipped when no callback is registered.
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
 * 用户游戏数据保存回调处理类
 * 用于处理服务器返回的保存用户游戏数据结果，并通知原始回调
 */
public final class SaveUserGameDataCallback2 extends PushResultObserver {

    /**
     * 处理服务器返回成功响应的情况
     * @param response 服务器返回的响应对象，包含JSON转换用的数据对象
     */
    @Override
    public final void onNext(Object response) {
        // The cast throws ClassCastException if the response is of another type.
        SocketToHttpBackBean responseBean = (SocketToHttpBackBean) response;
        ProgressDialogUtil.getInstance().close();
        
        if (AwInSDK.saveUserGameDataCallback != null) {
            AwInSDK.saveUserGameDataCallback.onSuccess(FastJsonUtils.toJson(responseBean.data));
        }
    }

    /**
     * 处理API请求成功的响应
     * @param response API请求的响应数据
     */
    @Override
    public final void onSuccess(ApiResponse response) {
        SocketToHttpBackBean responseBean = (SocketToHttpBackBean) response;
        ProgressDialogUtil.getInstance().close();
        
        if (AwInSDK.saveUserGameDataCallback != null) {
            AwInSDK.saveUserGameDataCallback.onSuccess(FastJsonUtils.toJson(responseBean.data));
        }
    }

    /**
     * 处理请求过程中发生的错误
     * @param errorInfo 包含错误信息的对象
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        PushResultObserver.handleError(errorInfo, false);
        
        if (AwInSDK.saveUserGameDataCallback != null) {
            // The message reaches onFailed as it is, with no empty-string substitute.
            AwInSDK.saveUserGameDataCallback.onFailed(errorInfo.getMessage());
        }
    }
}
