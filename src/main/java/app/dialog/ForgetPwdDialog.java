/*
 * Drives a password-reset dialog: the user requests a verification code, then enters it with a new
 * password typed twice. The static show posts creation to MainLooper. showDialog reads stored user
 * info, and whether a mobile number is bound decides if the phone field is shown or the bound
 * number is displayed instead. Both requests carry the stored token and add the phone only when no
 * number is bound. Both are signed with an MD5 of the key-sorted parameter string plus the app
 * key. Replies go to VerifyCodeCallback and LoginCallback, which receive this instance.
 */
package app.dialog;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SendVerifyCodeUtil;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import app.sdk.api.ApiServices;
import base.CustomDialog;
import app.sdk.net.RxSchedulers;

/**
 * 忘记密码
 */
public final class ForgetPwdDialog {

    /**
     * Captured once when the instance is created. All resource lookups and the dialog use this
     * activity.
     */
    public final Activity activity = AwInSDK.mActivity;
    public final HideReturnsTransformationMethod showPwMethod = HideReturnsTransformationMethod.getInstance();//明文显示
    public final PasswordTransformationMethod hidePwMethod = PasswordTransformationMethod.getInstance();//密文隐藏
    public CustomDialog dialog;
    public ImageView newPwEye, againPwEye;
    public EditText newPwEdit, againPwEdit,
            phoneEdit, verifyEdit;
    /**
     * Both start false, matching the hidden transformation set in showDialog. Each toggle flips
     * one flag and applies the matching method and icon.
     */
    public boolean newPwVisible, againPwVisible;
    /**
     * Built over the send button in showDialog, so it exists only after the dialog is shown.
     */
    public SendVerifyCodeUtil sendCodeHelper;

    /**
     * Set from the stored is_bind_mobile flag and true only when that flag equals 1. It decides
     * whether the phone field is read and sent.
     */
    public boolean isBindMobile;


    public static void show() {
        // Each call posts a fresh instance to MainLooper, so no field state carries over between
        // showings.
        MainLooper.getInstance().post(() -> {
            new ForgetPwdDialog().showDialog();
        });
    }

    /**
     * 点击发送验证码
     */
    private void onSendCodeClick(View v) {
        String phoneNumber = phoneEdit.getText().toString();
        VerifyCodeCallback codeCallback = new VerifyCodeCallback(this);
        HashMap<String, Object> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("token", SPUtils.getToken());
        paramsMap.put("tpl", "forgetPwd");
        // When a number is bound, the phone is left out and only the token identifies the account.
        // Otherwise a phone that fails checkPhone stops the request before the progress indicator
        // appears.
        if (!isBindMobile) {
            //未绑定手机号
            if (!Kits.checkPhone(phoneNumber)) {
                return;
            }
            paramsMap.put("phone", phoneNumber);
        }
        // The signature covers every parameter added so far, sorted by key. A parameter added
        // after this point would not be covered by sign.
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        // sign = md5(sortedParamString + APP_KEY). sign itself is not part of what is hashed.
        paramsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));
        ProgressDialogUtil.getInstance().show();
        ApiServices.getUserService().sendVerifyCodeFindPwd(paramsMap).compose(RxSchedulers.io()).compose(RxSchedulers.checkResult()).compose(RxSchedulers.mainThread()).subscribe(codeCallback);
    }

    /**
     * 点击确认
     */
    private void onConfirmClick(View v) {
        String phoneNumber = phoneEdit.getText().toString();
        String verifyCode = verifyEdit.getText().toString();
        String newPw = newPwEdit.getText().toString();
        String againPw = againPwEdit.getText().toString();
        // Any failing Kits check returns before a request is built.
        if (!Kits.checkVerifyCode(verifyCode) || !Kits.checkPW(newPw) || !Kits.checkPW(againPw)) {
            return;
        }
        // This runs only after both passwords pass checkPW, so the mismatch toast appears only for
        // two valid but different passwords.
        if (!newPw.equals(againPw)) {
            ToastUtil.toast(ResourceUtil.getString("aw_pw_disagree_hint"));
            return;
        }
        LoginCallback callback = new LoginCallback(this);
        HashMap<String, Object> paramsMap = HttpUtil.getBaseParamsMap();
        paramsMap.put("token", SPUtils.getToken());
        // Only the MD5 of the password is sent. againPw equals newPw at this point.
        paramsMap.put("new_pwd", MD5Util.md5Encode(againPw));
        // The phone is checked only after the code and password checks pass. A failing phone still
        // returns before the progress indicator is shown.
        if (!isBindMobile) {
            //未绑定手机号
            if (!Kits.checkPhone(phoneNumber)) {
                return;
            }
            paramsMap.put("phone", phoneNumber);
        }
        paramsMap.put("captcha", verifyCode);
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(paramsMap));
        paramsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));
        ProgressDialogUtil.getInstance().show();
        ApiServices.getUserService().forgetPwd(paramsMap).compose(RxSchedulers.io()).compose(RxSchedulers.checkResult()).compose(RxSchedulers.mainThread()).subscribe(callback);
    }

    public final void showDialog() {
        // dismiss(false) closes only a dialog this instance already holds. A fresh instance from
        // show holds none.
        dismiss(false);
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // Without stored user info or a bind flag, the method returns before any dialog is built,
        // so nothing is shown.
        if (userInfo != null && !Kits.Empty.check(userInfo.is_bind_mobile)) {
            isBindMobile = userInfo.is_bind_mobile == 1;
        } else {
            return;
        }
        dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_forget_pw", ForgetPwdDialog.class.getName())
                .useDefaults().setClickListener(ResourceUtil.getId(activity, "iv_back"), v -> dismiss(false))
                .setClickListener(ResourceUtil.getId(activity, "iv_new_show"), this::toggleNewPwVisibility)//新密码可见/不可见 点击切换
                .setClickListener(ResourceUtil.getId(activity, "iv_again_show"), this::toggleAgainPwVisibility)//再次确认新密码可见/不可见 点击切换
                .setClickListener(ResourceUtil.getId(activity, "tv_send"), this::onSendCodeClick)// 点击发送按钮
                .setClickListener(ResourceUtil.getId(activity, "tv_alter"), this::onConfirmClick)//点击确认按钮
                .build();
        dialog.show();
        newPwEye = dialog.findViewById(ResourceUtil.getId(activity, "iv_new_show"));
        againPwEye = dialog.findViewById(ResourceUtil.getId(activity, "iv_again_show"));
        newPwEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_new_pw"));
        againPwEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_again_pw"));
        // Both password fields start masked, matching newPwVisible and againPwVisible being false.
        newPwEdit.setTransformationMethod(hidePwMethod);
        againPwEdit.setTransformationMethod(hidePwMethod);
        phoneEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_phone"));
        verifyEdit = dialog.findViewById(ResourceUtil.getId(activity, "et_verify"));
        TextView hintTxt = dialog.findViewById(ResourceUtil.getId(activity, "tv_hint"));
        LinearLayout myPhoneLayout = dialog.findViewById(ResourceUtil.getId(activity, "ll_my_phone"));
        TextView myPhoneText = dialog.findViewById(ResourceUtil.getId(activity, "tv_my_phone"));
        // When a number is bound, the hint and phone field are hidden and the stored mobile is
        // shown. When none is bound, the reverse applies.
        hintTxt.setVisibility(isBindMobile ? View.GONE : View.VISIBLE);
        myPhoneLayout.setVisibility(isBindMobile ? View.VISIBLE : View.GONE);
        // Set in both cases. The layout holding it is hidden when no number is bound.
        myPhoneText.setText(userInfo.mobile);
        phoneEdit.setVisibility(isBindMobile ? View.GONE : View.VISIBLE);
        TextView sendTxt = dialog.findViewById(ResourceUtil.getId(activity, "tv_send"));
        sendCodeHelper = new SendVerifyCodeUtil(sendTxt);
    }

    /**
     * 新密码显示隐藏切换
     */
    private void toggleNewPwVisibility(View v) {
        newPwVisible = !newPwVisible;
        EditText editText = newPwEdit;
        ImageView img = newPwEye;
        if (editText != null) {
            editText.setTransformationMethod(newPwVisible ? showPwMethod : hidePwMethod);
            // Puts the cursor back at the end of the text after the transformation changes, so
            // typing continues after the existing characters.
            editText.setSelection(editText.getText().length());
        }
        if (img != null) {
            // The icon follows the new state: the show icon when the text is visible, the hint
            // icon when it is masked.
            img.setImageResource(ResourceUtil.getDrawableId(activity, newPwVisible ? "aw_icon_pw_show" : "aw_icon_pw_hint"));
        }
    }

    /**
     * 再次确认密码显示隐藏切换
     */
    private void toggleAgainPwVisibility(View v) {
        // Same as the new-password toggle, but on the confirmation field, its eye icon and its own
        // flag.
        againPwVisible = !againPwVisible;
        EditText editText = againPwEdit;
        ImageView img = againPwEye;
        if (editText != null) {
            editText.setTransformationMethod(againPwVisible ? showPwMethod : hidePwMethod);
            editText.setSelection(editText.getText().length());
        }
        if (img != null) {
            img.setImageResource(ResourceUtil.getDrawableId(activity, againPwVisible ? "aw_icon_pw_show" : "aw_icon_pw_hint"));
        }
    }

    /**
     * With isChangePw true, this also posts a DismissTask naming PasswordChangeDialog to
     * MainLooper so that dialog closes too. This dialog closes in either case.
     */
    public final void dismiss(boolean isChangePw) {
        if (isChangePw) {
            //关闭修改密码弹窗
            String name = PasswordChangeDialog.class.getName();
            // The post is made while holding the DialogRegistry class lock.
            synchronized (DialogRegistry.class) {
                MainLooper.getInstance().post(new DismissTask(name));
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
