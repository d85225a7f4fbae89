/*
 * Shows a blocking retry dialog that reruns the channel login, using the activity that was current
 * at construction. The static entry point posts to the main looper with a fresh instance. The back
 * key is consumed, so the retry button is the only way out.
 */
package app.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;

import app.sdk.login.ChannelLoginHelper;
import app.sdk.login.EventHelper;
import base.CustomDialog;

/**
 * @hide
 */
public final class RegainConfigDialog {

	public CustomDialog dialog;

	public final Activity activity;

	/**
	 * Reads the SDK's current activity once; later dialogs from this instance keep using it.
	 */
	public RegainConfigDialog() {
		activity = AwInSDK.mActivity;
	}

	public static void showRegainConfig(String vCode, String desc, String type) {
		MainLooper.getInstance().post(() -> new RegainConfigDialog().showRegainDialog(vCode, desc, type));
	}

	public void showRegainDialog(String vCode, String desc, String type) {
		if (dialog != null) {
			dialog.dismiss();
		}

		dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_regain_sdk_config", RegainConfigDialog.class.getName())
				.useDefaults()
				.setClickListener(ResourceUtil.getId(activity, "tv_regain")
						, v -> onRetryClick(vCode, desc, type, v))
				.build();

		dialog.show();

		// Returning true for the back key consumes it, so the dialog can only be left by retrying.
		dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
	}

	/**
	 * Reports the retry, dismisses, and reruns loginWithChannel with the same code, description
	 * and type captured when the dialog was shown.
	 */
	private void onRetryClick(String vCode, String desc, String type, View v) {
		EventHelper.reportError("app_retry_login", "");
		// a failed retry shows a new dialog
		dialog.dismiss();
		ChannelLoginHelper.loginWithChannel(vCode, desc, type);
	}

}
