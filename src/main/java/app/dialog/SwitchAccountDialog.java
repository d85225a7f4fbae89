/*
 * Asks the user to confirm switching accounts and records an event for showing, cancelling and
 * confirming. show posts a new instance to MainLooper, and showDialog wires the cancel and confirm
 * buttons plus two logo targets. Confirm calls AccountSwitcher.switchAccount and closes the
 * dialog. Tapping the logo or log text five times within the time window toggles LogTool.isDebug.
 */
package app.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import app.sdk.api.AccountSwitcher;
import app.sdk.login.EventHelper;
import base.CustomDialog;

/**
 * 切换账号提示
 */
public final class SwitchAccountDialog {
    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;

    /**
     * The tap counter and the time of the first tap in the current window. A lastClickTime of 0
     * means no window is open.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    /**
     * 点击取消按钮
     */
    private void onCancelClick(View v) {
        EventHelper.saveEvent("app_switch_account_cancel");
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public static void show() {
        MainLooper.getInstance().post(() -> {
            new SwitchAccountDialog().showDialog();
        });
    }

    /**
     * 五击logo
     */
    public final void onLogoClick() {
        long currentTime = System.currentTimeMillis();
        // 判断是否在3秒时间范围内
        if (lastClickTime != 0 && (currentTime - lastClickTime) <= 3000) {
            clickCount++;
        } else {
            // 不在指定时间范围内，重置计数
            lastClickTime = currentTime;
            clickCount = 1;
        }
        // 判断是否达到指定次数
        if (clickCount == 5) {
            // 触发对应行为
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            // 重置计数和时间
            clickCount = 0;
            lastClickTime = 0;
        }
    }


    /**
     * 点击确定按钮
     */
    private void onConfirmClick(int type, View v) {
        EventHelper.saveEvent("app_switch_account_yes");
        // type 0 maps to switch type 1. The only caller here passes 0, so this dialog always
        // passes 1 to switchAccount.
        if (type != 0) {
            AccountSwitcher.switchAccount(type);
        } else {
            AccountSwitcher.switchAccount(1);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 展示
     */
    public final void showDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        EventHelper.saveEvent("app_switch_account");
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_switch_account_tip", SwitchAccountDialog.class.getName())
                .useDefaults().setClickListener(ResourceUtil.getId(activity, "tv_cancel"), this::onCancelClick)//点击取消按钮
                .setClickListener(ResourceUtil.getId(activity, "tv_confirm"), (v) -> {
                    onConfirmClick(0, v);
                })//点击确定
                .setClickListener(ResourceUtil.getId(activity, "switch_iv_logo"), (v) -> {
                    onLogoClick();
                })//五击logo
                .setClickListener(ResourceUtil.getId(activity, "switch_tv_log"), (v) -> {
                    onLogoClick();
                })//五击logo
                .build();
        dialog.show();
    }


}
