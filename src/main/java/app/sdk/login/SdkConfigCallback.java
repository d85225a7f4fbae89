/*
 * Receives the SDK config fetched after login. On success it closes the progress dialog and stores
 * the config data when present; on failure it handles the error and reports an
 * app_get_setting_fail event.
 */
package app.sdk.login;

import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;

import app.sdk.observer.PushResultObserver;
import app.sdk.net.ErrorInfo;

public final class SdkConfigCallback extends PushResultObserver<SdkConfigBean> {
    public final PushResultObserver<SdkConfigBean> parentCallback;

    public SdkConfigCallback() {
        super();
        parentCallback = null;
    }

    @Override
    public final void onSuccess(SdkConfigBean sdkConfigBean) {
        ProgressDialogUtil.getInstance().close();
        // Null data leaves the stored config unchanged, although the dialog is still closed.
        if (sdkConfigBean.data != null) {
            if (parentCallback != null) {
                parentCallback.onSuccess(sdkConfigBean);
            }
            SPUtils.saveSdkConfig(sdkConfigBean.data);
        }
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        handleError(errorInfo, false);
        // A null error message is reported as an empty string.
        EventHelper.reportError("app_get_setting_fail", errorInfo.getMessage() != null ? errorInfo.getMessage() : "");
    }
}
