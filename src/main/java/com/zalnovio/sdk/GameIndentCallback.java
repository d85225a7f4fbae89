/*
 * Turns the order-status reply for queryGameIndent into one int for the game's GameIndentListener.
 * It reports 1 when data.data.status is non-zero, 2 when the reply or its data is null or the
 * status is 0, and 0 on a request error. Every path closes the progress dialog before calling the
 * listener.
 */
package com.zalnovio.sdk;

import com.zalnovio.sdk.bean.IndentStatusBean;
import com.zalnovio.sdk.callback.GameIndentListener;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import http.ApiResponse;
import app.sdk.observer.PushResultObserver;
import app.sdk.net.ErrorInfo;

public final class GameIndentCallback extends PushResultObserver {
    private final GameIndentListener listener;

    public GameIndentCallback(GameIndentListener listener) {
        this.listener = listener;
    }

    /**
     * onNext and onSuccess apply the same check, so the result does not depend on which one the
     * observer base calls.
     */
    @Override
    public final void onNext(Object o) {
        IndentStatusBean data = (IndentStatusBean) o;
        ProgressDialogUtil.getInstance().close();
        if (data == null || data.data == null || data.data.status == 0) {
            listener.onResult(2);
            return;
        }

        listener.onResult(1);

    }

    @Override
    public final void onSuccess(ApiResponse t) {
        IndentStatusBean data = (IndentStatusBean) t;
        ProgressDialogUtil.getInstance().close();
        if (data == null || data.data == null || data.data.status == 0) {
            listener.onResult(2);
            return;
        }

        listener.onResult(1);
    }

    @Override
    public final void onError(ErrorInfo info) {
        ProgressDialogUtil.getInstance().close();
        listener.onResult(0);
    }
}
