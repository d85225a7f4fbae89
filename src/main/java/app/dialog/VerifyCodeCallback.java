/*
 * On a successful verification-code request for ForgetPwdDialog, closes the progress dialog,
 * triggers the owner's send-code helper and shows a toast saying the code was sent.
 */
package app.dialog;

import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.ToastUtil;

import http.ApiResponse;
import app.sdk.observer.PushResultObserver;

/**
 * @hide
 */
public final class VerifyCodeCallback extends PushResultObserver<ApiResponse> {

	public final ForgetPwdDialog owner;

	public VerifyCodeCallback(ForgetPwdDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		ProgressDialogUtil.getInstance().close();

		// Called only on success, so a failed request never reaches the helper.
		owner.sendCodeHelper.send();//发送Code

		ToastUtil.toast(ResourceUtil.getString("aw_verify_is_send"));
	}
}
