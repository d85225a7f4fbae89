/*
 * Shows the first-launch consent dialog for the user agreement, privacy policy and GDPR notice.
 * The back key is consumed, so the player must agree or reject. Tapping a document link opens
 * AgreementWebDialog with a URL chosen from the bundled privacy asset for the current language.
 * The URL fields are filled after the links are wired, but both the spans and the view listeners
 * read them at tap time, so they see the resolved values. Agreeing saves the config and requests
 * permissions; rejecting turns off event tracking and debug logging and exits the process.
 */
package app.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import app.sdk.login.EventHelper;
import config.EventTracker;
import base.CustomDialog;
import app.sdk.api.AccountSwitcher;

public final class FirstStartDialog {

	public CustomDialog dialog;

	/**
	 * These stay empty until the asset lookup below finds an entry for the matching language and
	 * type; a document with no match keeps an empty URL.
	 */
	public String privacyUrl = "";
	public String regUrl = "";
	public String gdprUrl = "";

	public TextView privacyLinkView;
	public TextView agreementLinkView;
	public TextView gdprLinkView;

	/**
	 * Posts to the main looper with a new instance, so each call has its own dialog and its own
	 * URL fields.
	 */
	public static void showFirstStart(Activity activity, SdkConfigBean.DataBean dataBean) {
		MainLooper.getInstance().post(() -> new FirstStartDialog().showFirstStartDialog(activity, dataBean));
	}

	public void showFirstStartDialog(Activity activity, SdkConfigBean.DataBean dataBean) {
		if (dialog != null) {
			dialog.dismiss();
		}

		EventHelper.reportError("app_show_agreement_privacy", "");

		// The config is applied here, and again on agree and on reject, so it takes effect
		// whichever button is chosen.
		AccountSwitcher.applyConfig(dataBean);

		dialog = new CustomDialog.CustomDialogBuilder(activity, "aw_dialog_first_start", FirstStartDialog.class.getName())
				.useDefaults()
				.setClickListener(ResourceUtil.getId(activity, "tv_reject")
						, v -> onRejectClick(dataBean, v))
				.setClickListener(ResourceUtil.getId(activity, "tv_agree")
						, v -> onAgreeClick(dataBean, activity, v))

				.build();

		dialog.show();

		// Returning true for the back key consumes it, leaving only the agree and reject buttons
		// to close the dialog.
		dialog.setOnKeyListener((dialog12, keyCode, event) -> {
			return keyCode == KeyEvent.KEYCODE_BACK;
		});

		TextView tvHint = dialog.findViewById(ResourceUtil.getId(activity, "tv_hint"));
		privacyLinkView = dialog.findViewById(ResourceUtil.getId(activity, "tv_privacy_tactics"));
		agreementLinkView = dialog.findViewById(ResourceUtil.getId(activity, "tv_user_agreement"));
		gdprLinkView = dialog.findViewById(ResourceUtil.getId(activity, "aw_eu_gdpr"));

		String agreement = activity.getString(ResourceUtil.getStringId(activity, "aw_user_agreement"));
		String privacy = activity.getString(ResourceUtil.getStringId(activity, "aw_privacy_tactics"));
		String eu_gdpr = activity.getString(ResourceUtil.getStringId(activity, "aw_eu_gdpr"));

		// Each span covers the whole label and opens its document type (1 privacy, 0 agreement, 2
		// GDPR). The span's own drawing turns the underline off, and the UnderlineSpan added below
		// supplies it.
		SpannableString spannablePrivacy = new SpannableString(privacy);
		spannablePrivacy.setSpan(new ClickableSpan() {//点击事件
			@Override
			public void onClick(View view) {
				AgreementWebDialog.showAgreement(activity, 1, privacyUrl);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);//去掉下划线
			}
		}, 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		SpannableString spannableAgreement = new SpannableString(agreement);
		spannableAgreement.setSpan(new ClickableSpan() {//点击事件
			@Override
			public void onClick(View view) {
				AgreementWebDialog.showAgreement(activity, 0, regUrl);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);//去掉下划线
			}
		}, 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		SpannableString spannableEu_gdpr = new SpannableString(eu_gdpr);
		spannableEu_gdpr.setSpan(new ClickableSpan() {//点击事件
			@Override
			public void onClick(View view) {
				AgreementWebDialog.showAgreement(activity, 2, gdprUrl);
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);//去掉下划线
			}
		}, 0, eu_gdpr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannablePrivacy.setSpan(new UnderlineSpan(), 0, privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableAgreement.setSpan(new UnderlineSpan(), 0, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableEu_gdpr.setSpan(new UnderlineSpan(), 0, eu_gdpr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
		privacyLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		privacyLinkView.setText(spannablePrivacy);

		agreementLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		agreementLinkView.setText(spannableAgreement);

		gdprLinkView.setMovementMethod(LinkMovementMethod.getInstance());
		gdprLinkView.setText(spannableEu_gdpr);

		// Lets any clickable spans in the hint's own text respond to taps.
		tvHint.setMovementMethod(LinkMovementMethod.getInstance());

		// Reads the bundled privacy JSON and caches it in Constants. When it is empty, the links
		// keep the visibility set in the layout.
		Constants.PRIVACY_JSON = AssetsUtil.getValue(AwInSDK.mApplication, "privacy");
		if (!Kits.Empty.check(Constants.PRIVACY_JSON)) {
			LogTool.e("privacy config:" + Constants.PRIVACY_JSON);

			PrivacyAndRegBean bean = FastJsonUtils.toObj(Constants.PRIVACY_JSON, PrivacyAndRegBean.class);

			if (!Kits.Empty.check(bean)) {
				for (PrivacyAndRegBean.DataBean item : bean.data) {

					// LANG containing ko or KR selects ko_KR entries, ja or JP selects ja_JP, and
					// anything else selects en_US. For example, LANG ja_JP keeps only ja_JP items,
					// and a later item of the same type overwrites an earlier one.
					if (Constants.LANG.contains("ko") || Constants.LANG.contains("KR")) {
						if (item.lang.equals("ko_KR")) {
							switch (item.type) {
								case "REG":
									regUrl = item.url;
									break;
								case "PRIVACY":
									privacyUrl = item.url;
									break;
								case "GDPR":
									gdprUrl = item.url;
									break;
								default:
									break;
							}

						}

					} else if (Constants.LANG.contains("ja") || Constants.LANG.contains("JP")) {
						if (item.lang.equals("ja_JP")) {
							switch (item.type) {
								case "REG":
									regUrl = item.url;
									break;
								case "PRIVACY":
									privacyUrl = item.url;
									break;
								case "GDPR":
									gdprUrl = item.url;
									break;
								default:
									break;
							}

						}
					} else {
						if (item.lang.equals("en_US")) {
							switch (item.type) {
								case "REG":
									regUrl = item.url;
									break;
								case "PRIVACY":
									privacyUrl = item.url;
									break;
								case "GDPR":
									gdprUrl = item.url;
									break;
								default:
									break;
							}
						}
					}

				}

				// A link is made visible only when its URL was found; a link without one keeps its
				// layout visibility.
				if (!Kits.Empty.check(gdprUrl)) {
					gdprLinkView.setVisibility(View.VISIBLE);
				}

				if (!Kits.Empty.check(privacyUrl)) {
					privacyLinkView.setVisibility(View.VISIBLE);
				}

				if (!Kits.Empty.check(regUrl)) {
					agreementLinkView.setVisibility(View.VISIBLE);
				}

			} else {
				// When the JSON does not parse into a non-empty bean, all three links are hidden.
				gdprLinkView.setVisibility(View.GONE);
				privacyLinkView.setVisibility(View.GONE);
				agreementLinkView.setVisibility(View.GONE);
			}

		}

		// A tap on the view outside the span also opens the document, reading the URL field at tap
		// time.
		gdprLinkView.setOnClickListener(view -> AgreementWebDialog.showAgreement(activity, 2, gdprUrl));

		privacyLinkView.setOnClickListener(view -> AgreementWebDialog.showAgreement(activity, 1, privacyUrl));
		agreementLinkView.setOnClickListener(view -> AgreementWebDialog.showAgreement(activity, 0, regUrl));
	}


	/**
	 * Dismisses first, then saves the config, starts the permission request from the activity,
	 * reports the agree event and applies the config.
	 */
	private void onAgreeClick(SdkConfigBean.DataBean dataBean, Activity activity, View v) {

		if (dialog != null) {
			dialog.dismiss();
		}

		//保存到sp中
		SPUtils.saveSdkConfig(dataBean);
		PermissionsUtil.initPermission(activity);
		EventHelper.reportError("app_notice_agree", "");

		AccountSwitcher.applyConfig(dataBean);
	}

	/**
	 * 拒绝协议
	 */
	private void onRejectClick(SdkConfigBean.DataBean dataBean, View v) {
		EventTracker.setEnabled(false);
		LogTool.isDebug = false;
		EventHelper.reportError("app_agreement_privacy_click_reject", "");

		AccountSwitcher.applyConfig(dataBean);

		// The dialog is never dismissed here; the process ends 2000 ms after the tap, once the
		// events and config above have been handled.
		MainLooper.getInstance().postDelayed(() -> System.exit(0), 2000L);
	}

}
