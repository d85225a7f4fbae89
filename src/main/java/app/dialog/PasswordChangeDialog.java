/*
 * Lets a signed-in user change their password through old, new and confirm fields. showDialog
 * builds the dialog first and then looks up the inputs and eye icons, so handlers that use those
 * fields work only after it has run. Each eye icon flips its own flag and switches its field
 * between masked and plain text. Submitting checks the entries locally, sends their MD5 hashes
 * with the stored token, and PasswordChangeCallback closes the progress dialog and this dialog on
 * success.
 */
package app.dialog;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.HashMap;

import base.CustomDialog;
import app.sdk.api.ApiServices;
import app.sdk.net.RxSchedulers;

public final class PasswordChangeDialog {

	/**
	 * Shared framework instances that are swapped into an input to show or mask its text.
	 */
	public final HideReturnsTransformationMethod showPwdMethod;//密码形式-可见
	public final PasswordTransformationMethod hidePwdMethod;//密码形式-隐藏

	public CustomDialog dialog;

	public EditText oldPwdInput;//原始密码
	public EditText newPwdInput;//新密码
	public EditText confirmPwdInput;//确认密码

	public ImageView oldPwdEye;
	public ImageView newPwdEye;
	public ImageView confirmPwdEye;

	/**
	 * Captured once at construction, so the dialog always uses the activity that was current at
	 * that moment.
	 */
	public final Activity activity;

	/**
	 * One visibility flag per field, flipped by its eye icon; false means masked.
	 */
	public boolean oldVisible;
	public boolean newVisible;
	public boolean confirmVisible;

	public PasswordChangeDialog() {
		showPwdMethod = HideReturnsTransformationMethod.getInstance();
		hidePwdMethod = PasswordTransformationMethod.getInstance();
		activity = AwInSDK.mActivity;
	}

	public void showDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}

		// Each toggle flips its flag inside the call, so the first tap passes true and shows the
		// text, and the second passes false and masks it again. The forget-password link opens
		// ForgetPwdDialog without closing this one.
		dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_alter_pw", PasswordChangeDialog.class.getName())
				.useDefaults()
				.setClickListener(ResourceUtil.getId(activity, "iv_close")
						, this::dismissDialog)
				.setClickListener(ResourceUtil.getId(activity, "iv_old_show")
						, v -> togglePasswordVisibility(oldPwdInput
								, (oldVisible = !oldVisible)
								, oldPwdEye))
				.setClickListener(ResourceUtil.getId(activity, "iv_new_show")
						, v -> togglePasswordVisibility(newPwdInput
								, (newVisible = !newVisible)
								, newPwdEye))
				.setClickListener(ResourceUtil.getId(activity, "iv_again_show")
						, v -> togglePasswordVisibility(confirmPwdInput
								, (confirmVisible = !confirmVisible)
								, confirmPwdEye))
				.setClickListener(ResourceUtil.getId(activity, "tv_forget_pw")
						, v -> ForgetPwdDialog.show()
				)
				.setClickListener(ResourceUtil.getId(activity, "tv_alter")
						, this::submitChange)
				.build();

		dialog.show();

		oldPwdEye = dialog.findViewById(ResourceUtil.getId(activity, "iv_old_show"));
		newPwdEye = dialog.findViewById(ResourceUtil.getId(activity, "iv_new_show"));
		confirmPwdEye = dialog.findViewById(ResourceUtil.getId(activity, "iv_again_show"));

		oldPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_old_pw"));
		newPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_new_pw"));
		confirmPwdInput = dialog.findViewById(ResourceUtil.getId(activity, "et_again_pw"));

		// All three fields start masked.
		PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
		oldPwdInput.setTransformationMethod(method);
		newPwdInput.setTransformationMethod(method);
		confirmPwdInput.setTransformationMethod(method);
	}

	/**
	 * Any entry that fails Kits.checkPW stops the submit. The new and confirm entries must also
	 * match exactly, or a mismatch toast is shown and nothing is sent.
	 */
	private void submitChange(View view) {
		String oldPwd = oldPwdInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();

		if (!Kits.checkPW(oldPwd) //原始密码检测
				|| !Kits.checkPW(newPwd) //新密码检测
				|| !Kits.checkPW(confirmPwd))    //确认密码检测
		{
			return;
		}

		if (!newPwd.equals(confirmPwd)) {//两次输入密码不一致
			ToastUtil.toast(ResourceUtil.getString("aw_pw_disagree_hint"));
			return;
		}

		PasswordChangeCallback callback = new PasswordChangeCallback(this);

		//向服务器发请求
		HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
		// Only MD5 hashes of the three entries are sent, together with the stored token.
		params.put("old_pwd", MD5Util.md5Encode(oldPwd));//原始密码
		params.put("new_pwd", MD5Util.md5Encode(newPwd));//新密码
		params.put("re_pwd", MD5Util.md5Encode(confirmPwd));//确认密码
		params.put("token", SPUtils.getToken());

		// PasswordChangeCallback closes this progress dialog on success.
		ProgressDialogUtil.getInstance().show();

		// The request passes through RxSchedulers.ioToMain and then checkResult before
		// PasswordChangeCallback receives it.
		ApiServices.getUserService().alterPW(params)
				.compose(RxSchedulers.ioToMain())
				.compose(RxSchedulers.checkResult())
				.subscribe(callback);
	}

	private void dismissDialog(View view) {

		if (dialog != null) {
			dialog.dismiss();
		}

	}

	/**
	 * Null views are skipped, so a call made before showDialog has looked them up does nothing.
	 * The cursor is moved to the end after the transformation changes. The icon becomes
	 * aw_icon_pw_show when the text is shown and aw_icon_pw_hint when it is masked.
	 */
	public void togglePasswordVisibility(EditText editText, boolean show, ImageView eyeIcon) {
		if (editText != null) {
			editText.setTransformationMethod(show ? showPwdMethod : hidePwdMethod);
			editText.setSelection(editText.getText().length());
		}
		if (eyeIcon != null) {
			eyeIcon.setImageResource(ResourceUtil.getDrawableId(activity, show ? "aw_icon_pw_show" : "aw_icon_pw_hint"));
		}
	}
}
