/*
 * Shows a dialog where the signed-in user enters an alias for their account and sends it to the
 * user service. show builds the dialog from its layout, wires the close and confirm buttons, fills
 * in the current display account from stored user info and keeps the alias field. onConfirmClick
 * reads that field, validates it, shows a progress indicator and sends the alias with the stored
 * token. The reply goes to AliasSetCallback, which holds this instance so it can close the dialog
 * afterwards. show must run before any click, since the click handlers read fields that show sets.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.sdk.api.ApiServices;
import base.CustomDialog;
import app.sdk.net.RxSchedulers;

/**
 * 帐号别名设置
 */
public final class AccountAliasDialog {
    /**
     * Replaced on each show call. AliasSetCallback reads it on success to close the dialog.
     */
    public CustomDialog dialog;
    public EditText aliasEdit;

    /**
     * 点击确认
     */
    private void onConfirmClick(View v) {
        String alias = aliasEdit.getText().toString();
        // Kits.checkAccountAlias decides whether the alias is accepted. A rejected alias sends
        // nothing and leaves the dialog open.
        if (!Kits.checkAccountAlias(alias)) {
            return;
        }
        AliasSetCallback callback = new AliasSetCallback(this, alias);
        HashMap<String, Object> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("alias", alias);
        paramsMap.put("token", SPUtils.getToken());
        // The progress indicator is closed in AliasSetCallback.onSuccess.
        ProgressDialogUtil.getInstance().show();
        // The transformers are applied in order (io, then checkResult, then mainThread) before the
        // callback subscribes.
        ApiServices.getUserService().setAlias(paramsMap).compose(RxSchedulers.io()).compose(RxSchedulers.checkResult()).compose(RxSchedulers.mainThread()).subscribe(callback);
    }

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
        // Read on every show, so the dialog opens on whichever activity the SDK holds at that
        // moment.
        Activity activity = AwInSDK.mActivity;
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_set_account_alias", AccountAliasDialog.class.getName())
                .useDefaults().setClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)//点击关闭
                .setClickListener(ResourceUtil.getId(activity, "tv_alter"), this::onConfirmClick)//点击确定
                .build();
        dialog.show();
        TextView accountText = dialog.findViewById(ResourceUtil.getId(activity, "tv_account"));
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        if (userInfo != null) {
            accountText.setText(ResourceUtil.getString("aw_current_account") + "：" + userInfo.show_account);
        }
        aliasEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_account_alias"));
    }
}
