/*
 * Shows and hides one loading dialog for the whole process through a singleton. The five-argument
 * show creates the dialog lazily on the current AwInSDK.mActivity, later calls reuse it, and close
 * drops it so the next show builds a new one. Its style is fixed at creation: the plain
 * constructor when the first type is "translucant", otherwise a no-black-background theme. show()
 * and showProgress() post to the main looper when called off the main thread, while the other
 * overloads run on the calling thread.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.ui.view.progress.TranslucentLoadingDialog;

public class ProgressDialogUtil {

    private static final ProgressDialogUtil INSTANCE = new ProgressDialogUtil();

    private Dialog loadingDialog;
    private TranslucentLoadingDialog translucentLoadingDialog;

    private ProgressDialogUtil() {
    }

    public static ProgressDialogUtil getInstance() {
        return INSTANCE;
    }

    public void show() {
        if (Kits.isOnMainThread()) {
            show(true);
            return;
        }

        // Off the main thread the call is posted, so the dialog is built and shown on the main
        // thread.
        MainLooper.getInstance().post(() -> show(true));
    }

    public void showProgress() {
        if (Kits.isOnMainThread()) {
            show(true);
            return;
        }

        // Off the main thread this passes empty strings instead of nulls; both paths end with no
        // text and the default type.
        MainLooper.getInstance().post(() -> show("", true, true, DEFAULT, ""));
    }

    public void show(boolean cancelable) {
        show(null, cancelable, cancelable, DEFAULT, null);
    }

    /**
     * Type keys for the full show; a null type is treated as DEFAULT.
     */
    private final String DEFAULT = "default"; //默认样式
    private final String TRANSLUCANT = "translucant"; //半透明样式

    public void show(boolean cancelable, boolean isCanceledOnTouchOutside) {
        show(null, cancelable, isCanceledOnTouchOutside, TRANSLUCANT, null);
    }

    public void show(boolean cancelable, String type) {
        show(null, cancelable, cancelable, type, null);
    }

    public void show(String text) {
        show(text, true, true, TRANSLUCANT, null);
    }

    public void show(String text, boolean cancelable, boolean isCanceledOnTouchOutside) {
        show(text, cancelable, isCanceledOnTouchOutside, TRANSLUCANT, null);
    }

    public void show(String text, String newText) {
        show(text, true, false, DEFAULT, newText);
    }

    public void show(String text, boolean cancelable, boolean isCanceledOnTouchOutside, String type, String newText) {
        Activity activity = AwInSDK.mActivity;
        if (ContextUtil.isDestroy(activity)) {
            return;
        }

        if (activity != null) {
            if (null == type) {
                type = DEFAULT;
            }
            // The type only affects construction, so a dialog built by an earlier call keeps its
            // original style even when a different type is passed now.
            if (loadingDialog == null) {
                if(type.equals(TRANSLUCANT)){
                    loadingDialog = new TranslucentLoadingDialog(activity);
                }else {
                    loadingDialog = new TranslucentLoadingDialog(activity, ResourceUtil.getStyleId(activity, "aw_dialog_custom_no_black_bg"));
                }
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            translucentLoadingDialog = (TranslucentLoadingDialog) loadingDialog;
            // The translucent type always hides the second text line, and the default type hides
            // it when newText is empty; neither path shows it again here.
            if (type.equals(TRANSLUCANT)){
                translucentLoadingDialog.setNewTextGone(true);
            }

            if (Kits.Empty.check(newText) && type.equals(DEFAULT)){
                translucentLoadingDialog.setNewTextGone(true);
            }

            // A text equal to the translucent key is treated as no text.
            if (!TextUtils.isEmpty(text) && !text.equals(TRANSLUCANT)) {
                translucentLoadingDialog.setText(text);
            } else {
                translucentLoadingDialog.setText("");
            }

            if (!TextUtils.isEmpty(newText) && !type.equals(TRANSLUCANT)) {
                translucentLoadingDialog.setNewText(newText);
            } else {
                translucentLoadingDialog.setNewText("");
            }

            // Showing on a finishing activity is skipped, and show failures are only logged.
            if (!activity.isFinishing()) {
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    LogTool.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Only affects the current dialog, so set the listener after show; a dialog created after
     * close does not receive it.
     */
    public void setDismissListener(DismissListener listener){
        if (loadingDialog != null){
            ((TranslucentLoadingDialog)loadingDialog).setDismissListener(listener);
        }
    }

    public void close() {
        if (loadingDialog != null) {
            // Dismiss is skipped when the dialog's context is already destroyed. Both references
            // are still cleared and the dialog is stopped, so the next show recreates it.
            if (!ContextUtil.isDestroy(loadingDialog.getContext())) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    LogTool.e("ProgressDialogUtil", e);
                }
            }
            loadingDialog = null;
            translucentLoadingDialog.stop();
            translucentLoadingDialog = null;
        }
    }

    public interface DismissListener {
        void dismiss();
    }
}
