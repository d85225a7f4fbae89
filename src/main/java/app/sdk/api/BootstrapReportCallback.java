package app.sdk.api;

import com.zalnovio.sdk.bean.BcAdjustReportBean;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.callback.BcInitFlag;
import app.sdk.event.EventDispatcher;
import app.sdk.login.AnalyticsHelper;
import app.sdk.net.ErrorInfo;
import http.ApiResponse;
import app.sdk.observer.PushResultObserver;

/**
 * 引导上报回调处理类
 * 处理应用引导上报服务的回调，包括成功和失败的处理逻辑
 */
public final class BootstrapReportCallback extends PushResultObserver {

    /**
     * 处理上报成功的响应数据
     * @param data 上报服务返回的响应数据
     */
    @Override
    public final void onNext(Object data) {
        // Cast fails for anything but BcAdjustReportBean. adjustReportData is stored before
        // analytics init and the bootstrap dispatch, so both see the new value.
        BcAdjustReportBean reportBean = (BcAdjustReportBean) data;
        
        // 关闭进度对话框
        ProgressDialogUtil.getInstance().close();
        
        // 保存上报返回的数据
        BcInitFlag.adjustReportData = reportBean.data;
        
        LogTool.w("");
        
        AnalyticsHelper.initOnce();
        
        // 分发引导事件
        EventDispatcher.dispatch("bootstrap", null);
    }

    /**
     * 处理上报成功的响应数据，提供更具体的ApiResponse类型
     * @param apiResponse 上报服务返回的响应数据封装
     */
    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        // Same steps as onNext. On error the dialog is closed and "bootstrap" is dispatched
        // without the event tokens.
        BcAdjustReportBean reportBean = (BcAdjustReportBean) apiResponse;
        
        // 关闭进度对话框
        ProgressDialogUtil.getInstance().close();
        
        // 保存上报返回的数据
        BcInitFlag.adjustReportData = reportBean.data;
        
        LogTool.w("");
        
        AnalyticsHelper.initOnce();
        
        // 分发引导事件
        EventDispatcher.dispatch("bootstrap", null);
    }

    /**
     * 处理上报失败的情况
     * @param errorInfo 错误信息对象
     */
    @Override
    public final void onError(ErrorInfo errorInfo) {
        // 上报失败时不提示，照常分发引导事件
        handleError(errorInfo, false);
        AnalyticsHelper.initOnce();
        EventDispatcher.dispatch("bootstrap", null);
    }
}
