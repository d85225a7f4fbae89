/*
 * Applies the SDK config JSON held in Constants.CONFIG_JSON to the rest of the SDK.
 * requestSdkConfig fetches a fresh config, stores its JSON and calls init; initDelayed runs init
 * with no callback after 1.5 seconds. init parses the JSON and marks the SDK ready. It copies
 * login, pay, support, link, domain, ad and feature settings into static fields used elsewhere,
 * then notifies the init listener. Finally it either shows the first-start dialog or saves the
 * config and requests permissions.
 */
package app.sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.floatball.floatballview.RollMsgView;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.HashMap;

import app.ads.AdManager;
import admob.AdmobAds;
import app.callback.BcInitFlag;
import app.dialog.RegainSdkConfigDialog;
import app.dialog.FirstStartDialog;
import app.dialog.RegainConfigCallback;
import app.floatball.RollMsgHolder;
import app.sdk.api.AccountSwitcher;
import app.sdk.api.ApiServices;
import app.sdk.api.BootstrapReportCallback;
import facebook.FacebookService;
import app.sdk.net.ErrorInfo;
import app.sdk.net.RxSchedulers;
import app.sdk.observer.PushResultObserver;
import app.sdk.pay.PayConfig;

public final class SdkInitializer {
    /**
     * Read elsewhere; for example, LoginManager.onLoginSuccess sends the entersvr report only when
     * this is true.
     */
    public static volatile boolean isRoleReport;
    public static volatile boolean isClientAdReport;
    /**
     * This flag and maxEnabled are set to true when the matching ad block is present; nothing here
     * sets them back to false.
     */
    public static volatile boolean admobEnabled;
    public static volatile boolean maxEnabled;
    public static volatile boolean crashLogEnabled;
    /**
     * Set from the config by AccountSwitcher.applyConfig: ads are configured (AdMob or MAX).
     */
    public static volatile boolean adEnabled;
    /**
     * Set from the config by AccountSwitcher.applyConfig: role reports are off, so game reports
     * go out without server and role id.
     */
    public static volatile boolean hideRoleInfo;

    public static void initDelayed() {
        // init is posted to the main looper, so it runs on that thread after 1.5 s, with no
        // callback.
        MainLooper.getInstance().postDelayed(() -> init(null), 1500L);
    }

    /**
     * Fetches the SDK config (app/config) and applies it through init, which tells the callback.
     */
    public static void requestSdkConfig(RegainConfigCallback callback) {
        ProgressDialogUtil.getInstance().show();
        HashMap<String, Object> baseParamsMap = HttpUtil.getBaseParamsMap();
        String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(baseParamsMap));
        baseParamsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));
        ApiServices.getUserService().getSdkConfig(baseParamsMap)
                .compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.checkResult())
                .subscribe(new PushResultObserver<SdkConfigBean>() {
                    @Override
                    public void onSuccess(SdkConfigBean sdkConfigBean) {
                        ProgressDialogUtil.getInstance().close();
                        // The bean is turned back into JSON so that init reads it the same way as
                        // a config set any other way.
                        Constants.CONFIG_JSON = FastJsonUtils.toJson(sdkConfigBean);
                        init(callback);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Only the callback learns of a failure, and Constants.CONFIG_JSON keeps
                        // its previous value.
                        callback.onError(errorInfo);
                    }
                });
    }

    /**
     * callback may be null. A destroyed activity, empty JSON or unparseable JSON makes init return
     * silently. Config without data shows a toast and a regain dialog instead. In all these cases
     * isSdkReady keeps its previous value.
     */
    public static void init(RegainConfigCallback callback) {
        Activity activity = AwInSDK.mActivity;
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        AdIdHelper.generateRandomId();
        String configJson = Constants.CONFIG_JSON;
        if (Kits.Empty.check(configJson)) {
            LogTool.e("Config is Empty ");
            return;
        }
        LogTool.e("sdk config:" + configJson);
        SdkConfigBean sdkConfigBean = FastJsonUtils.toObj(configJson, SdkConfigBean.class);
        if (Kits.Empty.check(sdkConfigBean)) {
            return;
        }
        SdkConfigBean.DataBean dataBean = sdkConfigBean.data;
        if (dataBean == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_game_config_empty_hint"));
            RegainSdkConfigDialog.show(ResourceUtil.getString("aw_game_config_empty_hint"));
            return;
        }
        if (callback != null) {
            // The callback is told of success before any global state is changed.
            callback.onSuccess(sdkConfigBean);
        }
        Constants.IS_SHOW_FIRST_START_DIALOG = dataBean.is_privacy_modal == 1;
        // From here on, handleLogout and autoLogin stop being ignored.
        LoginManager.isSdkReady = true;
        Constants.LOGIN_TYPE_LIST = dataBean.login_type;
        Constants.PAY_TYPE_LIST.add("PAY_GOOGLE");
        Constants.KEFU_BEAN = dataBean.kefu;
        // service dialog only when at least one contact channel is configured
        Constants.IS_SHOW_SERVICE_DIALOG = (Constants.KEFU_BEAN == null || (Kits.Empty.check(Constants.KEFU_BEAN.fb) && Kits.Empty.check(Constants.KEFU_BEAN.email) && Kits.Empty.check(Constants.KEFU_BEAN.phone))) ? false : true;
        // The channel id comes from the app manifest meta-data, not from the config.
        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");
        Intent intent = AwInSDK.mActivity.getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // An awattrparam query parameter on the launch intent's data is saved as the deep
                // attribution value. A launch without data, or without the parameter, keeps the
                // stored value.
                String urlParameter = data.getQueryParameter("awattrparam");
                if (urlParameter != null) {
                    LogTool.d("Intent urlParameter = " + urlParameter);
                    SPUtils.setDeepAttr(urlParameter);
                }
            }
        }
        SPUtils.getDeepAttr();

        // The listener is told of success even when the link check below fails.
        if (AwInSDK.awInitListener != null) {
            AwInSDK.awInitListener.initSDKSuccess(Constants.CHANNEL_ID);
        }

        Constants.LINK_DATA_LIST = dataBean.link;
        // A link with an empty key ends the loop and skips the whole domain, alias, pay, ad and
        // flag block below, but URLs set by earlier links stay set. For example, [Agreement with a
        // url, then an entry with an empty key] sets AGREEMENT_URL and then skips that block. A
        // link with a key but an empty url is ignored.
        boolean linkDataValid = true;
        if (!Kits.Empty.check(Constants.LINK_DATA_LIST)) {
            for (SdkConfigBean.DataBean.LinkBean linkBean : Constants.LINK_DATA_LIST) {
                String linkKey = linkBean.key;
                if (Kits.Empty.check(linkKey)) {
                    linkDataValid = false;
                    break;
                }
                String linkUrl = linkBean.url;
                if (!Kits.Empty.check(linkUrl)) {
                    if (linkKey.equals("Agreement")) {
                        Constants.AGREEMENT_URL = linkUrl;
                    } else if (linkKey.equals("Privacy")) {
                        Constants.PRIVACY_URL = linkUrl;
                    }
                }
            }
        }
        if (linkDataValid) {
            SdkConfigBean.DataBean.DomainBean domainBean = dataBean.domain;
            if (domainBean != null) {
                // When a domain block exists, all four URLs are replaced, even with null fields.
                ApiServices.primaryServiceUrl = domainBean.API_BASE_URL_PHP;
                ApiServices.secondaryServiceUrl = domainBean.PAY_URL;
                ApiServices.configServiceUrl = domainBean.EVENT_URL_V3;
                ApiServices.tertiaryServiceUrl = domainBean.SDK_REPORT_URL;
            }
            // When a dc block exists, dc.alias overrides the top-level alias.
            Constants.GAME_ALIAS = dataBean.alias;
            SdkConfigBean.DataBean.DCBean dcBean = dataBean.dc;
            if (dcBean != null) {
                Constants.GAME_ALIAS = dcBean.alias;
            }
            SdkConfigBean.DataBean.PayNoBean payNoBean = dataBean.pay_no;
            if (payNoBean != null) {
                // Both pay ids are stored as strings through concatenation.
                PayConfig.payNo = payNoBean.google + "";
                BcInitFlag.payNo = payNoBean.bc + "";
            }
            Constants.CONFIG_AD_IDS = dataBean.channel_ad;
            SdkConfigBean.DataBean.AdBean adBean = dataBean.channel_ads;
            if (adBean != null) {
                SdkConfigBean.DataBean.AdBean.admobBean admobBean = adBean.admob;
                SdkConfigBean.DataBean.AdBean.maxBean maxBean = adBean.max;
                // Each ad network is enabled only when its block is present, and then gets its
                // rewarded, interstitial and banner ids.
                if (admobBean != null) {
                    admobEnabled = true;
                    LogTool.d("admobBean--- !=null");
                    AdmobAds.rewardedAdIds = admobBean.rewardedAd;
                    AdmobAds.interstitialAdIds = admobBean.interstitialAd;
                    AdmobAds.bannerAdIds = admobBean.bannerAd;
                }
                if (maxBean != null) {
                    maxEnabled = true;
                    LogTool.d("maxBean--- !=null");
                    AdManager.rewardedAdIds = maxBean.rewardedAd;
                    AdManager.interstitialAdIds = maxBean.interstitialAd;
                    AdManager.bannerAdIds = maxBean.bannerAd;
                }
            }
            FacebookService.enabled = dataBean.is_facebook == 1;
            Constants.FACEBOOK_PERMISSION = dataBean.fb_user_permission;
            isRoleReport = dataBean.is_role_report == 1;
            isClientAdReport = dataBean.is_client_ad_report == 1;
            crashLogEnabled = dataBean.is_crash_log == 1;
            // is_socket_log turns LogTool debug output on or off.
            LogTool.isDebug = dataBean.is_socket_log == 1;
            FloatBallHelper.get().init();
            RollMsgHolder rollMsgHolder = RollMsgHolder.INSTANCE;
            Activity currentActivity = AwInSDK.mActivity;
            // The rolling message view needs a live activity; if the activity is gone, the holder
            // keeps its previous view.
            if (!ContextUtil.isDestroy(currentActivity)) {
                rollMsgHolder.rollMsgView = new RollMsgView(currentActivity);
            }
            AccountSwitcher.applyConfig(dataBean);
            HashMap<String, Object> baseParamsMap = HttpUtil.getBaseParamsMap();
            String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(baseParamsMap));
            baseParamsMap.put("sign", MD5Util.md5Encode(paramStr + Constants.APP_KEY));
            // The bootstrap report request is signed the same way as the others, and its result is
            // handled by BootstrapReportCallback.
            ApiServices.getUserService().getAdjustReport(baseParamsMap)
                    .compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.checkResult())
                    .subscribe(new BootstrapReportCallback());
        }
        // The first-start dialog shows only when the privacy modal is on and no config has been
        // saved before. That path does not save the config here. The other path saves it, so once
        // any config is saved, every later init takes the else branch.
        if (Constants.IS_SHOW_FIRST_START_DIALOG && SPUtils.getSdkConfig() == null) {
            FirstStartDialog.showFirstStart(activity, dataBean);
        } else {
            SPUtils.saveSdkConfig(dataBean);
            PermissionsUtil.initPermission(activity);
        }
    }
}
