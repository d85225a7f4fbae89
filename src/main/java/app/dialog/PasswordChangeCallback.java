/*
 * Handles a successful password-change reply for PasswordChangeDialog by closing the progress
 * dialog, saving the returned user data, showing a success toast and closing the owner's dialog.
 */
package app.dialog;

import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import app.sdk.observer.PushResultObserver;

/**
 * @hide
 */
public final class PasswordChangeCallback extends PushResultObserver<LoginResultBean> {

	public final PasswordChangeDialog owner;

	public PasswordChangeCallback(PasswordChangeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(LoginResultBean resultBean) {
		ProgressDialogUtil.getInstance().close();
		//保存到sp中
		SPUtils.saveUserInfo(resultBean.data);
		ToastUtil.toast(ResourceUtil.getString("aw_alter_pw_success"));
		// Dismisses whichever dialog the owner holds at the time the reply arrives.
		if (owner.dialog != null) {
			owner.dialog.dismiss();
		}
	}
}
