/*
 * Shows a dialog with a title and message whose only button ends the process with System.exit(0).
 * show posts a new instance to MainLooper. showTip builds the dialog and puts the title and
 * message over the layout's defaults when they are not empty.
 */
package app.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import base.CustomDialog;

/**
 * 提示弹窗，点击按钮退出应用
 */
public final class TipDialog {

    public final Activity activity = AwInSDK.mActivity;
    public CustomDialog dialog;

    public static void show(String title,String msg) {
        MainLooper.getInstance().post(() -> {
            new TipDialog().showTip(title,msg);
        });
    }

    public final void showTip(String title,String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_tip_base_dialog", TipDialog.class.getName())
                .useDefaults().setClickListener(ResourceUtil.getId(activity, "tv_regain"), (v) -> {
                    System.exit(0);
                })
                .build();
        dialog.show();


        TextView titleTip = dialog.findViewById(ResourceUtil.getId(activity, "aw_tip_base_title"));
        if (!Kits.Empty.check(title)) {
            titleTip.setText(title);
        }

        TextView tipMsg = dialog.findViewById(ResourceUtil.getId(activity, "error_tip"));
        if (!Kits.Empty.check(msg)) {
            tipMsg.setText(msg);
        }

        // Set after the texts are filled in. Returning true for back keeps the dialog open, so in
        // this class the exit button is the only way out of it.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }
}
