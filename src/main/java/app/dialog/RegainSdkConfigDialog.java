/*
 * Shows a blocking error dialog when the SDK configuration could not be loaded, offering a retry.
 * show posts a new instance to MainLooper. showError builds the dialog, consumes the back key, and
 * replaces the layout's error text with the message when it is not empty. Each retry reports an
 * error event and calls SdkInitializer.requestSdkConfig with a RegainConfigCallback, which closes
 * this dialog on success.
 */
package app.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import app.sdk.login.EventHelper;
import app.sdk.login.SdkInitializer;
import base.CustomDialog;

/**
 * 重新获取SDK配置文件弹窗
 */
public final class RegainSdkConfigDialog {

    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;

    /**
     * 重新获取配置文件
     */
    private void onRetryClick(View v) {
        // Every press reports an event, so repeated retries each report one.
        EventHelper.reportError("app_retry_button", "");
        RegainConfigCallback callback = new RegainConfigCallback(this);
        SdkInitializer.requestSdkConfig(callback);
    }

    public static void show(String msg) {
        MainLooper.getInstance().post(() -> {
            new RegainSdkConfigDialog().showError(msg);
        });
    }

    public final void showError(String error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_regain_sdk_config", RegainSdkConfigDialog.class.getName())
                .useDefaults().setClickListener(ResourceUtil.getId(activity, "tv_regain"), this::onRetryClick)
                .build();
        dialog.show();
        // Back is consumed, leaving a successful retry as the only path in this class that closes
        // the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView errorTxt = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(error)) {
            errorTxt.setText(error);
        }
    }
}
