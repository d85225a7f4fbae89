/*
 * Runs the startup sequence behind an optional notification permission request. On Android 13 and
 * later, POST_NOTIFICATIONS is requested through XXPermissions; earlier versions skip the request,
 * and either outcome leads to startSplash. startSplash records a startup event and sends a
 * Facebook first-launch event for channel "bc". It then initializes each enabled ad SDK once and,
 * if SDK config is present, runs a pending auto-login. The grant result is kept in the static
 * hasPermission field.
 */
package com.zalnovio.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.permissions.OnPermission;
import com.zalnovio.sdk.util.permissions.XXPermissions;
import com.google.android.gms.ads.MobileAds;
import com.q1.sdk.SDKAdApi;
import com.q1.sdk.ad.server.data.BaseParams;

import app.dialog.RegainSdkConfigDialog;

import app.sdk.login.GoogleAdsFlag;
import app.sdk.login.GoogleAdsInitListener;
import app.sdk.login.LoginManager;
import app.sdk.login.SdkInitializer;

import admob.AdmobAds;
import app.admob.AdmobInitListener;

import app.ads.AdManager;
import app.ads.AppLovinInitListener;

import java.util.HashMap;
import java.util.List;

import config.EventTracker;
import config.ChannelConfig;

public class PermissionsUtil {

    /**
     * Holds the grant outcome from the most recent startSplash; it is true below Android 13, where
     * no request is made.
     */
    public static boolean hasPermission;
    public static final String PERMISSIONS_ALL = Manifest.permission.POST_NOTIFICATIONS;

    public static void initPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both grant and denial continue startup; denial only changes the flag.
            XXPermissions.with(activity).permission(PERMISSIONS_ALL).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    startSplash(true);
                }

                @Override
                public void noPermission(List<String> denied, boolean never) {
                    startSplash(false);
                }
            });
        } else {
            startSplash(true);
        }
    }

    private static void startSplash(boolean hasPermission) {
        EventTracker.markStartup(true);

        final EventData.EventsBean bean = new EventData.EventsBean();
        bean.event = "sys.startup";
        // The first-start flag is read here and at the channel check before setNoFirstStartReport
        // clears it, so that call must stay after both reads.
        bean.properties.put("first_startup", SPUtils.isNeedFirstStartReport() ? 1 : 0);

        if (ChannelConfig.channel.equals("bc") && SPUtils.isNeedFirstStartReport()) {
            //如果facebook渠道包需要上报首次启动app
            HashMap<String, Object> paramsMap = new HashMap<>();
            // Epoch seconds are zero-padded to ten digits, so for example 123456789 becomes
            // "0123456789".
            paramsMap.put("fb_launch_date", String.format("%010d", System.currentTimeMillis() / 1000));
            paramsMap.put("device_id", Constants.OAID);
            BaseParams.FacebookParams facebookParams = new BaseParams.FacebookParams();
            facebookParams.eventName = "fb_mobile_first_app_launch";
            facebookParams.params = paramsMap;
            LogTool.d("facebook上报fb_mobile_first_app_launch");
            SDKAdApi.getInstance().track(facebookParams);
        }

        SPUtils.saveEventData(bean);
        SPUtils.setNoFirstStartReport();

        //广告初始化
        PermissionsUtil.hasPermission = hasPermission;
        // Each ad network is initialized only when enabled and not already marked initialized, so
        // repeated startSplash calls do not initialize it twice.
        if (SdkInitializer.isClientAdReport) {
            if (SdkInitializer.admobEnabled && !AdmobAds.initialized) {
                AppLovinPrivacySettings.setHasUserConsent(true, AwInSDK.mActivity);
                MobileAds.initialize(AwInSDK.mActivity, new AdmobInitListener());
            }
            if (SdkInitializer.maxEnabled && !AdManager.initialized) {
                // 媒介是 MAX
                AppLovinSdk.getInstance(AwInSDK.mActivity).setMediationProvider(AppLovinMediationProvider.MAX);
                AppLovinSdk.getInstance(AwInSDK.mActivity).getSettings().setVerboseLogging(true);
                AppLovinSdk.initializeSdk(AwInSDK.mActivity, new AppLovinInitListener());
            }

            if (!Kits.Empty.check(Constants.CONFIG_AD_IDS) && !GoogleAdsFlag.initialized) {
                // The flag is set before MobileAds.initialize is called, so a second pass skips
                // this branch even while initialization is still running.
                GoogleAdsFlag.initialized = true;
                AppLovinPrivacySettings.setHasUserConsent(true, AwInSDK.mActivity);
                MobileAds.initialize(AwInSDK.mActivity, new GoogleAdsInitListener());
            }

            LogTool.d("广告初始化成功");

        }

        // Without SDK config the user sees a toast and a retry dialog, and startup stops before
        // auto-login.
        if (SPUtils.getSdkConfig() == null) {
            ToastUtil.toast(ResourceUtil.getString("aw_game_config_empty_hint"));
            RegainSdkConfigDialog.show(ResourceUtil.getString("aw_game_config_empty_hint"));
            return;
        }

        if (LoginManager.autoLoginPending) {
            LoginManager.autoLogin();
        }
    }
}
