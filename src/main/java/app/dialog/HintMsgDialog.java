/*
 * Shows a dialog listing the account, channel id, OAID, app and SDK versions and package name,
 * with a button that copies them all to the clipboard. show builds the dialog and blocks the back
 * key. It then looks up the text views and appends each value after the label text the layout
 * already holds. The copy handler reads those views at click time, so it copies exactly what is
 * displayed, labels included.
 */
package app.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import base.CustomDialog;

/**
 * 提示信息弹窗，可复制账号、渠道等信息
 */
public final class HintMsgDialog {
    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;
    /**
     * Filled in by show after the dialog is displayed. The copy handler reads them, so it depends
     * on show having run.
     */
    public TextView accountText, channelIdText, oaIdText, versionText,
            packageNameText;


    /**
     * 点击关闭按钮
     */
    private void onCloseClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 展示
     */
    public final void show() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_show_hint_msg", HintMsgDialog.class.getName())
                .useDefaults().setClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)//点击关闭
                .setClickListener(ResourceUtil.getId(activity, "tv_copy"), v -> {
                    //复制到剪切板
                    StringBuilder text = new StringBuilder();
                    // Every value is followed by a newline, including the last, giving five lines
                    // each ending in a newline. Hidden views such as the account or OAID are still
                    // read, so their label text alone is copied.
                    text.append(accountText.getText().toString())
                            .append("\n")
                            .append(channelIdText.getText().toString())
                            .append("\n")
                            .append(oaIdText.getText().toString())
                            .append("\n")
                            .append(versionText.getText().toString())
                            .append("\n")
                            .append(packageNameText.getText().toString())
                            .append("\n");
                    Kits.App.copyClipboard(activity, text.toString());
                    ToastUtil.toast(ResourceUtil.getString("aw_clipboard_is_copy"));
                })
                .build();
        dialog.show();
        // Returning true for the back key consumes it, so back does not close this dialog; only
        // the close button does.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        accountText = dialog.findViewById(ResourceUtil.getId(activity, "tv_account"));
        channelIdText = dialog.findViewById(ResourceUtil.getId(activity, "tv_channel_id"));
        oaIdText = dialog.findViewById(ResourceUtil.getId(activity, "tv_oa_id"));
        versionText = dialog.findViewById(ResourceUtil.getId(activity, "tv_version"));
        packageNameText = dialog.findViewById(ResourceUtil.getId(activity, "tv_package_name"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            // Appends to the layout's label text, giving label plus account value.
            accountText.setText(accountText.getText() + userInfo.account);
        } else {
            accountText.setVisibility(View.GONE);
        }
        channelIdText.setText(channelIdText.getText() + Constants.CHANNEL_ID);
        oaIdText.setText(oaIdText.getText() + Constants.OAID);
        // The OAID line is hidden when Kits.Empty.check finds Constants.OAID empty, though its
        // text is still set above.
        oaIdText.setVisibility(Kits.Empty.check(Constants.OAID) ? View.GONE : View.VISIBLE);
        // The version line reads: label + app version name + "&" + SDK version name.
        versionText.setText(versionText.getText() + Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME);
        packageNameText.setText(packageNameText.getText() + DeviceUtil.getPackageName());
    }
}
