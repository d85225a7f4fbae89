/*
 * Asks the player to confirm leaving the game. A repeat tap inside the fast-click window is
 * ignored and an exposure event is reported. The back key is swallowed, so only the two buttons
 * close the dialog. Cancel reports, dismisses and calls onCancel; confirm reports, dismisses,
 * calls onSuccess and then ends the process.
 */
package app.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.ResourceUtil;

import app.sdk.login.EventHelper;
import base.CustomDialog;

public final class ExitGameDialog {

	public CustomDialog dialog;

	public void showExitDialog(Activity activity, ExitListener listener) {

		if (ClickUtils.isFastClick()) {
			return;
		}

		if (dialog != null) {
			dialog.dismiss();
		}

		EventHelper.saveEvent("app_exit_show");//上报 退出游戏弹窗 曝光

		dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_exit_game", ExitGameDialog.class.getName())
				.useDefaults()
				.setClickListener(ResourceUtil.getId(activity, "tv_cancel")
						, v -> onCancelClick(listener, v))
				.setClickListener(ResourceUtil.getId(activity, "tv_confirm")
						, v -> onConfirmClick(listener, v))
				.build();

		dialog.show();

		dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
	}

	private void onCancelClick(ExitListener listener, View v) {
		EventHelper.saveEvent("app_exit_cancel");//上报 退出游戏弹窗 拒绝

		if (dialog != null) {
			dialog.dismiss();
		}

		listener.onCancel();
	}

	private void onConfirmClick(ExitListener listener, View v) {
		EventHelper.saveEvent("app_exit_yes");//上报 退出游戏弹窗 确认

		if (dialog != null) {
			dialog.dismiss();
		}

		listener.onSuccess();
		// Runs after onSuccess, so the listener gets its callback before the process ends.
		System.exit(0);
	}

}
