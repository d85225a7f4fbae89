/*
 * Shows a legal document page (user agreement, privacy policy or GDPR notice) in a web view inside
 * a dialog that has only a close button. The static entry point builds a fresh instance for every
 * call, so each page gets its own dialog, and the dialog field belongs to that one instance.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import base.CustomDialog;

/**
 * @hide
 */
public final class AgreementWebDialog {

	public CustomDialog dialog;

	/**
	 * Callable from any thread, because the posted task does all the view work on the main looper.
	 */
	public static void showAgreement(Activity parent, int type, String url) {
		MainLooper.getInstance().post(() -> new AgreementWebDialog().showAgreementDialog(parent, type, url));
	}

	public void showAgreementDialog(Activity parent, int type, String url) {

		if (dialog != null) {
			dialog.dismiss();
		}

		// Returns without showing anything when either the parent activity or the application
		// context is gone.
		if (ContextUtil.isDestroy(parent)) {
			return;
		}

		Context context = AwInSDK.mApplication;

		if (ContextUtil.isDestroy(context)) {
			return;
		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point screenSize = new Point();
		windowManager.getDefaultDisplay().getSize(screenSize);

		// Portrait uses a fixed 320 by 380 dp box. Landscape is 380 dp wide and as tall as the
		// display minus 80 dp. For example, if dp2px(80) is 240, a display 1080 pixels tall gives
		// 840 pixels.
		int width = Constants.IS_LANDSCAPE ? DensityUtil.dp2px(380) : DensityUtil.dp2px(320);
		int height = Constants.IS_LANDSCAPE ? screenSize.y - DensityUtil.dp2px(80) : DensityUtil.dp2px(380);

		int null_style = ResourceUtil.getStyleId(parent, "NullAnimationDialog");

		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(parent, "aw_dialog_agreement", AgreementWebDialog.class.getName());
		builder.width = width;
		builder.height = height;
		builder.style = null_style;
		dialog = builder
				.setClickListener(ResourceUtil.getId(parent, "iv_close")
						, this::onCloseClick)
				.build();

		dialog.show();

		TextView tv_name = dialog.findViewById(ResourceUtil.getId(parent, "tv_name"));
		// Type 0 shows the user agreement title and 2 is overwritten with the GDPR title. Type 1,
		// or any other value, keeps the privacy title.
		tv_name.setText(ResourceUtil.getString(type == 0 ? "aw_user_agreement" : "aw_privacy_tactics"));
		if (type == 2) {
			tv_name.setText(ResourceUtil.getString("aw_eu_gdpr"));
		}

		WebView web_view = dialog.findViewById(ResourceUtil.getId(parent, "webView"));
		// The web view is configured before loadUrl, so its settings apply to the first page load.
		WebViewConfigUtil.setWebViewConfig(web_view);
		web_view.loadUrl(url);//读取协议

		LogTool.e("url:" + url);
	}

	private void onCloseClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
