/*
 * Starts the SDK in two stages and tears it down in onDestroy. initApplication runs its body once
 * per process: it reads manifest metadata and asset values into Constants and ApiServices, picks a
 * persistent custom id, does extra third-party setup for the bc channel, opens a pooled socket
 * connection and schedules OAID and activation work one second later. initWithActivity has its own
 * guard: it initializes device info, calls initApplication itself, records the activity and its
 * decor view in AwInSDK, installs a bottom-menu hider and hands off to SdkInitializer.initDelayed.
 * onDestroy releases socket, dialog, float ball, ad and lifecycle state for the aw channel, and
 * for bc only stops the third-party SDK.
 */
package com.zalnovio.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.SocketAddress;
import com.zalnovio.sdk.bean.SocketMessageLengthProtocol;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.util.AssetsUtil;
import com.zalnovio.sdk.util.CrashHandler;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.SystemBarUtil;
import com.q1.common.app.ActivityManager;
import com.q1.sdk.SDKApi;
import com.q1.sdk.ad.server.data.AdFunConfig;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.open.SDKOpenCustomerApi;

import app.dialog.ExitGameDialog;

import app.sdk.login.AdIdHelper;
import app.sdk.login.EventHelper;
import app.sdk.login.LoginManager;
import app.sdk.login.SdkInitializer;

import app.ads.BannerState;
import app.ads.InterstitialState;
import app.ads.RewardedAdHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import config.ChannelConfig;
import config.EventTracker;

import app.callback.AiHelpConfig;
import app.callback.BcInitFlag;
import app.callback.LoginCallback;
import app.callback.PayCallback;
import app.callback.PushListener;

import app.sdk.api.AccountSwitcher;
import app.sdk.api.ApiServices;
import app.sdk.api.ConfigCallback;

import client.SocketClient;
import config.SocketConfig;
import app.sdk.net.RxSchedulers;
import pool.SocketPool;
import app.dialog.DialogRegistry;
import socket.SocketEventHandler;
import socket.SocketInitFlag;
import socket.SocketManager;
import socket.SocketSession;
import tracker.SdkTracker;
import ui.ActivityLifecycleHandler;
import ui.SystemBarHelper;

public final class SdkBootstrap {
    /**
     * Set true before any setup work, so later calls return early even when the first call threw
     * partway through; nothing here resets it.
     */
    public static volatile boolean sdkInited;
    /**
     * The same one-shot guard for initWithActivity, independent of sdkInited.
     */
    public static volatile boolean activityInited;

    /**
     * A single kept instance, so onDestroy can unregister exactly the object initApplication
     * registered.
     */
    public final ActivityLifecycleHandler lifecycleCallback = new ActivityLifecycleHandler();

    public final void initApplication(Application mApplication) {
        // Runs before the sdkInited guard, so each call from a process whose name differs from the
        // package name sets that name as the WebView data directory suffix. From Android 9, each
        // process using WebView needs its own data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Kits.Package.getProcessName(mApplication);
            if (!mApplication.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        if (sdkInited) return;
        sdkInited = true;

        AwInSDK.mApplication = mApplication;
        Kits.getKeyHashValue();
        Kits.Package.getAppMetaData("AW_CHANNEL_ID");
        ChannelConfig.channel = Kits.Package.getAppMetaData("AW_SDK_CHANNEL_TYPE");
        Kits.Package.getAppMetaData("Q1_Pid");

        // A metadata value of "0" means no channel. It becomes the empty string, so neither the
        // "bc" nor the "aw" branch here or in onDestroy matches.
        if (ChannelConfig.channel.equals("0")) {
            ChannelConfig.channel = "";
        }

        AdIdHelper.fetchGoogleAdId();

        // Registered only after AwInSDK.mApplication is set; removed only in onDestroy's aw
        // branch.
        mApplication.registerActivityLifecycleCallbacks(lifecycleCallback);

        SdkTracker.init();

        // The bc setup has its own BcInitFlag guard and runs in this order: debug off,
        // onAppCreate, ActivityManager init, then appInit with a customer config and an ad config
        // that passes the uuid to Adjust. Login, push and pay callbacks are attached only after
        // appInit.
        if (ChannelConfig.channel.equals("bc") && !BcInitFlag.initialized) {
            BcInitFlag.initialized = true;
            CommonConfig.closeDebug();
            SDKApi.getInstance().onAppCreate();
            ActivityManager.getInstance().init(AwInSDK.mApplication);

            HashMap<String, String> map = new HashMap<>();
            map.put("uuid", AppParameter.uuid());
            AdjustConfigData adjustData = new AdjustConfigData();
            adjustData.setProperties(map);

            AdFunConfig adConfig = new AdFunConfig();
            adConfig.addConfig(PlatformConstants.Adjust, adjustData);
            SDKApi.getInstance().appInit(new CommonConfig.CommonConfigBuilder()
                    .addFunctionConfig(FunctionConstants.CUSTOMER, new AiHelpConfig())
                    .canForceBinding(false)
                    .logLevel(1)
                    .needShowToast(true)
                    .addFunctionConfig(FunctionConstants.AD, adConfig)
                    .build(), AwInSDK.mApplication);

            SDKOpenCustomerApi.setOnUnreadMessageCountPolling();
            SDKApi.getInstance().setLoginCallback(new LoginCallback());
            SDKOpenApi.setPushListener(new PushListener());
            SDKApi.getInstance().setPayCallback(new PayCallback());
        }

        // A bc channel with a non-empty uuid keeps that uuid; every other case falls back to the
        // stored random id.
        boolean hasBcUuid = false;
        if (ChannelConfig.channel.equals("bc")) {
            Constants.CUSTOM_ID = SDKOpenApi.getConfiguration().getUuid();
            LogTool.e("获取bc_uuid:" + Constants.CUSTOM_ID);
            hasBcUuid = !Kits.Empty.check(Constants.CUSTOM_ID);
        }
        // Fall back to a locally stored random id when no bc uuid is available
        if (!hasBcUuid) {
            String randomId = SPUtils.getRandomCustomId();
            LogTool.e("随机生成CustomId-" + randomId);
            if (Kits.Empty.check(randomId)) {
                // randomUUID text is always 36 characters, so the first 8 are replaced:
                // 123e4567-e89b-12d3-a456-426614174000 becomes
                // awsdksdk-e89b-12d3-a456-426614174000, still 36 characters.
                randomId = UUID.randomUUID().toString();
                if (randomId.length() > 8) randomId = "awsdksdk" + randomId.substring(8);
            }
            // Written back on every run, so the same id is reused on later launches while the
            // stored value remains.
            SPUtils.setRandomCustomId(randomId);
            Constants.CUSTOM_ID = randomId;
            LogTool.e("随机生成CustomId" + randomId);
        }

        Constants.LANG = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        if (Kits.Empty.check(Constants.LANG)) Constants.LANG = "en-US";

        Constants.IS_LANDSCAPE = Kits.isLandscapeScreen(mApplication);

        Constants.APP_ID = Kits.Package.getAppMetaData("AW_APP_ID");
        Constants.APP_KEY = Kits.Package.getAppMetaData("AW_APP_KEY");
        Constants.CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");
        // parseInt throws NumberFormatException on missing or non-numeric metadata; sdkInited is
        // already true, so the rest of init is then skipped for this process.
        Constants.BC_CHANNEL_ID = Integer.parseInt(Kits.Package.getAppMetaData("Q1_Pid"));
        Constants.BC_GAME_ID = Integer.parseInt(Kits.Package.getAppMetaData("Q1_APPID"));
        Constants.BC_GAME_VERSION = Kits.Package.getAppMetaData("Q1_GAME_VERSION");
        Constants.AD_APP_ID = Kits.Package.getAppMetaData("com.google.android.gms.ads.APPLICATION_ID");

        ApiServices.userBaseUrl = AssetsUtil.getValue(mApplication, "base_url");

        Constants.CONFIG_JSON = AssetsUtil.getValue(mApplication, AssetsUtil.CONFIG_JSON);
        // The envir asset must also be numeric, for the same reason.
        Constants.ENVIRONMENT = Integer.parseInt(AssetsUtil.getValue(mApplication, "envir"));
        LogTool.d("环境：" + Constants.ENVIRONMENT);

        // The primary service URL starts as the same base_url read from assets.
        ApiServices.primaryServiceUrl = ApiServices.userBaseUrl;

        LogTool.d("写在本地的config：" + Constants.CONFIG_JSON);

        RxSchedulers.configCallback = new ConfigCallback();

        // An empty base_url is only logged; setup continues.
        if (Kits.Empty.check(ApiServices.userBaseUrl)) LogTool.e("base_url is empty!");

        // Connect the socket only once per process
        if (!SocketInitFlag.initialized) {
            // The flag is set before the address is built, so a non-numeric socket_port throws
            // here and the socket setup is not attempted again.
            SocketInitFlag.initialized = true;
            Application socketApplication = AwInSDK.mApplication;
            // Starts from the default config, then overrides the address from the socket_host and
            // socket_port assets, the event handler, the protocol and a 10000 ms timeout.
            SocketConfig socketConfig = SocketConfig.defaultConfig();
            socketConfig.address = new SocketAddress(AssetsUtil.getValue(mApplication, "socket_host"),
                    Integer.parseInt(AssetsUtil.getValue(mApplication, "socket_port")));
            socketConfig.eventHandler = new SocketEventHandler();
            socketConfig.protocol = new SocketMessageLengthProtocol();
            socketConfig.timeoutMillis = 10000L;
            SocketManager socketManager = SocketManager.getInstance();
            socketManager.config = socketConfig;
            socketManager.context = socketApplication;
            SocketAddress address = socketConfig.address;
            if (address == null) {
                LogTool.e("aw_socket", "请在初始化的时候设置SocketAddress");
            }
            // A client the manager already holds is kept as is. Otherwise the pool is looked up by
            // the address key: a found client gets the new config, and a missing one is created.
            if (socketManager.client == null) {
                SocketPool pool = SocketManager.socketPool;
                SocketConfig clientConfig = socketManager.config;
                if (clientConfig == null) {
                    clientConfig = SocketConfig.defaultConfig();
                }
                SocketClient client = pool.clients.get(SocketPool.keyOf(address));
                if (client != null) {
                    client.updateConfig(clientConfig);
                } else {
                    client = pool.createClient(address, clientConfig);
                }
                socketManager.client = client;
            }
            // connect runs whether the client was reused or new; the session starts after it.
            socketManager.client.connect();
            SocketSession.start();
        }

        // Deferred 1000 ms on the main looper: OAID is initialized first, then an activation
        // report is sent when SPUtils.isNeedActiveReport returns true.
        MainLooper.getInstance().postDelayed(() -> {
            AdIdHelper.initOaid(mApplication);
            if (SPUtils.isNeedActiveReport()) {
                AccountSwitcher.reportActive();
            }
        }, 1000);
    }

    /**
     * Stored user info is reported directly with 0. Without it, autoLogin is posted to the main
     * looper.
     */
    public static void autoLogin(){
        LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
        // A stored user skips the login flow and is reported straight away.
        if (userInfo != null) {
            EventTracker.reportLogin(userInfo, 0);
        } else {
            // 确保在主线程执行登录逻辑
            MainLooper.getInstance().post(LoginManager::autoLogin);
        }
    }

    /**
     * Works without an earlier initApplication call: DeviceUtil is initialized first, then
     * initApplication runs with the activity's application and returns early if it already ran.
     */
    public final void initWithActivity(Activity mActivity) {
        if (activityInited) return;
        activityInited = true;

        DeviceUtil.init(mActivity);
        initApplication(mActivity.getApplication());
        AwInSDK.mActivity = mActivity;
        // The decor view is the window's root view; it is kept as a ViewGroup in
        // AwInSDK.parentLayout.
        AwInSDK.parentLayout = (ViewGroup) mActivity.getWindow().getDecorView();

        if (!TextUtils.isEmpty(null)) {
            Constants.APP_ID = null;
            Constants.APP_KEY = null;
            Constants.CHANNEL_ID = null;
        }
        LogTool.e("APP_ID:" + Constants.APP_ID + "，APP_KEY:" + Constants.APP_KEY + "，CHANNEL_ID:" + Constants.CHANNEL_ID);
        CrashHandler.getInstance().init();

        // Whatever flags it receives, the hider calls SystemBarUtil.hideAllBottomUIMenu for this
        // activity.
        SystemBarHelper.BottomMenuHider menuHider = flags ->
                SystemBarUtil.hideAllBottomUIMenu(mActivity);

        // The helper is built for this activity and gets the hider after construction.
        SystemBarHelper barHelper = new SystemBarHelper(mActivity);
        barHelper.menuHider = menuHider;

        // Reports the APP_INIT event through reportError with an empty message.
        EventHelper.reportError(Constants.EventKey.APP_INIT, "");

        // Delayed initialization starts last, after the activity, layout and crash handler are set
        // up.
        SdkInitializer.initDelayed();
    }



    /**
     * Posted to the main looper so it can be called from any thread; each call builds a new
     * ExitGameDialog.
     */
    public static void showExitDialog(Activity activity, ExitListener exitListener) {
        MainLooper.getInstance().post(() -> new ExitGameDialog().showExitDialog(activity, exitListener));
    }

    /**
     * Only the aw and bc channels do anything here; an empty or other channel value leaves all
     * state in place.
     */
    public final void onDestroy() {
        if (ChannelConfig.channel.equals("aw")) {
            SocketManager socketManager = SocketManager.getInstance();
            if (socketManager.client == null) {
                LogTool.e("aw_socket", "未创建socket连接");
            }
            // After disconnecting, the client is removed from the pool by its address key and
            // cleared from the manager, so a later lookup for that address finds no client.
            if (socketManager.client != null) {
                socketManager.client.disconnect(false);
                if (SocketManager.socketPool != null) {
                    SocketAddress address = socketManager.config.address;
                    if (address != null) {
                        SocketManager.socketPool.clients.remove(SocketPool.keyOf(address));
                    }
                }
                socketManager.client = null;
            }

            // Dialogs and the float ball are released first. Then each AppLovin MAX ad object is
            // destroyed and its holder set to null, so a second onDestroy skips it.
            DialogRegistry.clear();

            FloatBallHelper.get().finishFloatBall();

            LogTool.d("AppLovinSdk--onDestroy");
            LogTool.d("AppLovinSdk--onDestroy");
            MaxRewardedAd rewardedAd = RewardedAdHolder.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.destroy();
                RewardedAdHolder.rewardedAd = null;
            }

            LogTool.d("AppLovinSdk--onDestroy");
            MaxInterstitialAd interstitial = InterstitialState.interstitialAd;
            if (interstitial != null) {
                interstitial.destroy();
                InterstitialState.interstitialAd = null;
            }

            LogTool.d("AppLovinSdk--onDestroy");
            View bannerView = BannerState.bannerView;
            if (bannerView != null) {
                // The banner is detached from its parent before destroy, so the view hierarchy no
                // longer references it.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) BannerState.bannerView.getParent()).removeView(BannerState.bannerView);
                }
                BannerState.bannerView.destroy();
                BannerState.bannerView = null;
            }
            // Unregistering is wrapped so that an exception is only logged and does not escape
            // onDestroy.
            try {
                if (AwInSDK.mApplication != null) {
                    AwInSDK.mApplication.unregisterActivityLifecycleCallbacks(lifecycleCallback);
                }
            } catch (Exception e) {
                LogTool.e(e);
            }
        } else if (ChannelConfig.channel.equals("bc")) {
            // For bc, onStop runs only when initApplication actually performed the bc setup.
            if (ChannelConfig.channel.equals("bc") && BcInitFlag.initialized)
                SDKApi.getInstance().onStop();
        }
    }
}
