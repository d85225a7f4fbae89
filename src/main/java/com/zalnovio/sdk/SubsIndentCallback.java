/*
 * Turns the subscription-status reply for querySubsIndent into either a JSON string for onResult
 * or a message for onFail. A null reply, null data or an empty list gives onFail("没有订阅信息"). A
 * request error gives onFail with the error's own message. Every path closes the progress dialog
 * before calling the listener.
 */
package com.zalnovio.sdk;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.bean.SubsIndentStatusBean;
import com.zalnovio.sdk.callback.SubsIndentListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import http.ApiResponse;
import app.sdk.observer.PushResultObserver;
import app.sdk.net.ErrorInfo;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.util.List;

public final class SubsIndentCallback extends PushResultObserver {

    private final SubsIndentListener listener;

    public SubsIndentCallback(SubsIndentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onNext(Object o) {
        SubsIndentStatusBean data = (SubsIndentStatusBean) o;
        ProgressDialogUtil.getInstance().close();
        if (data == null || data.data == null || data.data.size() <= 0) {
            listener.onFail("没有订阅信息");
            return;
        }
        List<SubsIndentStatusBean.DataBean> list = data.data;
        // The whole DataBean list is converted with fastjson's global SerializeConfig, so the game
        // gets a JSON array string with one object per subscription entry.
        String  json = JSON.toJSON(list, SerializeConfig.globalInstance).toString();

        listener.onResult(json);
    }

    /**
     * Same handling as onNext, so either entry point gives the game the same result.
     */
    @Override
    public final void onSuccess(ApiResponse t) {
        SubsIndentStatusBean data = (SubsIndentStatusBean) t;
        ProgressDialogUtil.getInstance().close();
        if (data == null || data.data == null || data.data.size() <= 0) {
            listener.onFail("没有订阅信息");
            return;
        }
        List<SubsIndentStatusBean.DataBean> list = data.data;
        String  json = JSON.toJSON(list, SerializeConfig.globalInstance).toString();

        listener.onResult(json);
    }

    @Override
    public final void onError(ErrorInfo info) {
        ProgressDialogUtil.getInstance().close();
        listener.onFail(info.getMessage());
    }
}
