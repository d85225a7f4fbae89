/*
 * Forwards the user's game data from the server to AwInSDK.gameUserDataCallback. onNext and
 * onSuccess run the same steps: cast to SocketToHttpBackBean, close the progress dialog, then pass
 * the data serialized as JSON. onError runs handleError with no prompt and passes the error
 * message to onFailed. When no callback is registered, nothing is forwarded.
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
 * 游戏用户数据回调处理类
 * 用于处理服务器返回的用户游戏数据并转发给上层应用
 * 处理逻辑主要包括接收服务器数据、关闭进度对话框、调用成功或失败回调
 */
public final class GameUserDataCallback2 extends PushResultObserver {

    /**
     * 处理服务器返回的用户游戏数据
     * 关闭进度对话框并通过gameUserDataCallback通知回调
     * 
     * @param response 服务器返回的数据对象，包含用户游戏数据
     */
    @Override
    public final void onNext(Object response) {
        // The cast throws ClassCastException if the response is of another type.
        SocketToHttpBackBean httpBackBean = (SocketToHttpBackBean) response;
        // 关闭进度对话框
        ProgressDialogUtil.getInstance().close();
        // 如果回调接口存在，则调用成功回调方法并传递用户数据
        if (AwInSDK.gameUserDataCallback != null) {
            AwInSDK.gameUserDataCallback.onSuccess(FastJsonUtils.toJson(httpBackBean.data));
        }
    }

    /**
     * 处理API请求成功的响应
     * 与onNext(Object response)方法实现一致，兼容不同类型的响应输入
     * 
     * @param response API请求的响应数据
     */
    @Override
    public final void onSuccess(ApiResponse response) {
        SocketToHttpBackBean httpBackBean = (SocketToHttpBackBean) response;
        // 关闭进度对话框
        ProgressDialogUtil.getInstance().close();
        // 如果回调接口存在，则调用成功回调方法并传递用户数据
        if (AwInSDK.gameUserDataCallback != null) {
            AwInSDK.gameUserDataCallback.onSuccess(FastJsonUtils.toJson(httpBackBean.data));
        }
    }

    /**
     * 处理API请求过程中发生的错误
     * 通过gameUserDataCallback通知错误回调
     * 
     * @param errorInfo 包含错误信息的对象
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        // 调用父类的错误处理方法
        PushResultObserver.handleError(errorInfo, false);
        // 如果回调接口存在，则调用失败回调方法并传递错误消息
        if (AwInSDK.gameUserDataCallback != null) {
            // The message is passed on as it is, with no empty-string substitute.
            AwInSDK.gameUserDataCallback.onFailed(errorInfo.getMessage());
        }
    }
}
