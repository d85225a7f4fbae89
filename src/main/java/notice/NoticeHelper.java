/*
 * Shows a message as a dialog on the game activity, or as a toast when that activity is gone.
 */
package notice;

import android.app.Activity;
import android.app.AlertDialog;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.ToastUtil;

/**
 * Shows a notice to the user.
 */
public final class NoticeHelper {

    /**
     * A dialog with the message and an OK button over the game; a toast when the game activity is
     * gone.
     */
    public static void show(String msg) {
        Activity activity = AwInSDK.mActivity;
        // The builder needs a live activity, while the toast needs none, so a destroyed or missing
        // activity falls back to the toast.
        if (ContextUtil.isDestroy(activity)) {
            ToastUtil.toast(msg);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
