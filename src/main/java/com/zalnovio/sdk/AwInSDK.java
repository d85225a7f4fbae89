/*
 * Exposes one singleton facade that a game calls for login, payment, cloud data, ads, Facebook
 * sharing, store queries and order checks. Each call is routed by ChannelConfig.channel. The "bc"
 * channel goes to the SDKApi, SDKLoginApi and SDKOpen* classes, with most Activity lifecycle calls
 * also gated on BcInitFlag.enabled. The "aw" channel goes to AwLifecycle and the Facebook
 * CallbackManager, and ad calls go to AdMob, AppLovin MAX or both, depending on SdkInitializer
 * flags. Game callbacks live in public static volatile fields that setters or request methods
 * overwrite. Server calls go either through AccountSwitcher.sendRequest (a numeric type plus a
 * JSON body) or through ApiServices with MD5-signed parameter maps, run on RxSchedulers.
 */
package com.zalnovio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zalnovio.sdk.ui.present.applovin.AdType;
import com.zalnovio.sdk.bean.BcQuestionBodyBean;
import com.zalnovio.sdk.bean.BcRedemptionBodyBean;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.GameReportData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.SocketToHttpCofigBean;
import com.zalnovio.sdk.bean.SocketToHttpConfigBodyBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBean;
import com.zalnovio.sdk.bean.SocketToHttpInfoBodyBean;
import com.zalnovio.sdk.callback.AdInitListener;
import com.zalnovio.sdk.callback.AiHelperMessageListener;
import com.zalnovio.sdk.callback.AwAdListener;
import com.zalnovio.sdk.callback.AwInitListener;
import com.zalnovio.sdk.callback.AwPrivacyListener;
import com.zalnovio.sdk.callback.BannerAdListener;
import com.zalnovio.sdk.callback.DeviceIdListener;
import com.zalnovio.sdk.callback.ExchangeGamePropCallback;
import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.callback.FacebookFriendsCallback;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.callback.GameConfigDataCallback;
import com.zalnovio.sdk.callback.GameIndentListener;
import com.zalnovio.sdk.callback.GameUserDataCallback;
import com.zalnovio.sdk.callback.InquireLisener;
import com.zalnovio.sdk.callback.InterstitialAdListener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.MessageReceivedListener;
import com.zalnovio.sdk.callback.PayFinishListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.callback.QuestionnaireCallback;
import com.zalnovio.sdk.callback.RefreshTokenFailListener;
import com.zalnovio.sdk.callback.RewardedAdListener;
import com.zalnovio.sdk.callback.SaveGameConfigDataCallback;
import com.zalnovio.sdk.callback.SaveUserGameDataCallback;
import com.zalnovio.sdk.callback.SubsIndentListener;
import com.zalnovio.sdk.util.ClickUtils;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import com.q1.sdk.SDKApi;
import com.q1.sdk.SDKLoginApi;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;
import com.q1.sdk.open.SDKOpenCustomerApi;
import com.q1.sdk.open.SDKOpenPayApi;
import com.snail.antifake.jni.EmulatorDetectUtil;

import admob.AdmobAds;
import admob.AdmobBannerListener;
import admob.AdmobBannerState;
import admob.AdmobInspectorListener;
import app.ads.AdManager;
import app.ads.BannerRevenueListener;
import app.ads.BannerState;
import app.ads.BannerAdListener2;
import app.sdk.api.AccountSwitcher;
import app.sdk.api.ApiServices;
import api.FacebookFriendsSubscriber;
import app.sdk.api.PayCallback;
import app.callback.BcInitFlag;
import app.callback.ExchangeCodeCallback;
import app.callback.ProductQueryCallback;
import app.callback.QuestionnaireApi;
import config.ChannelConfig;
import app.sdk.event.EventDispatcher;
import facebook.FacebookService;
import facebook.FacebookShareHelper;
import lifecycle.AwLifecycle;
import login.AdRouter;
import app.sdk.login.AnalyticsHelper;
import app.sdk.login.BindPlatformTask;
import app.sdk.login.EventHelper;
import app.sdk.login.LoginManager;
import app.sdk.login.SdkInitializer;
import notice.NoticeHelper;
import app.sdk.pay.PayConfig;
import app.sdk.report.GameReportStore;
import app.sdk.net.RxSchedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SDK跟游戏映射关系类
 */
public class AwInSDK {
    // 聚合SDK 内部实现类
    private static final SdkBootstrap IMPL = new SdkBootstrap();


    // 回调接口及监听接口
    public static volatile AwInitListener awInitListener;
    /**
     * Each listener field holds one game callback. A setter, or a request method that takes a
     * callback, overwrites it, so only the latest one is kept. volatile makes the new value
     * visible to whichever thread reads it next.
     */
    public static volatile AdInitListener adInitListener;
    public static volatile LoginListener loginListener;
    public static volatile PayListener payListener;
    public static volatile RefreshTokenFailListener refreshTokenFailListener;
    public static volatile AwAdListener awAdListener;
    public static volatile InterstitialAdListener interstitialAdListener;
    public static volatile RewardedAdListener rewardedAdListener;
    public static volatile BannerAdListener bannerAdListener;
    public static volatile PayFinishListener mPayFinishListener;
    public static volatile GameConfigDataCallback gameConfigDataCallback;
    public static volatile QuestionnaireCallback questionnaireCallback;
    public static volatile GameUserDataCallback gameUserDataCallback;
    public static volatile SaveGameConfigDataCallback saveGameConfigDataCallback;
    public static volatile SaveUserGameDataCallback saveUserGameDataCallback;
    public static volatile FacebookShareCallback facebookShareCallback;
    public static volatile FacebookFriendsCallback facebookFriendsCallback;
    public static volatile ExchangeGamePropCallback exchangeGamePropCallback;
    public static volatile DeviceIdListener deviceIdListener;
    public static volatile AwPrivacyListener awPrivacyListener;
    public static volatile MessageReceivedListener mMessageReceivedListener;
    public static volatile AiHelperMessageListener aiHelperMessageListener;
    /**
     * Context used to create the banner views and for the Facebook SDK init and install check. It
     * must already hold an activity when those methods run, or they receive null.
     */
    public static Activity mActivity ;
    /**
     * loadBannerAd has a parameter with this same name, which hides this field inside that method.
     * Banners are therefore added to the layout passed in, not to this field.
     */
    public static ViewGroup parentLayout ;
    public static Application mApplication;

    // 单例模式
    private AwInSDK() {

    }

    /**
     * INSTANCE is declared below this method, but it is created when the class is initialised, so
     * getInstance never returns null.
     */
    public static AwInSDK getInstance() {
        return INSTANCE;
    }

    private static final AwInSDK INSTANCE = new AwInSDK();

    // sdk初始化
    public void initApplication(Application application) {
        LogTool.w("aw_method");
        // Application-level setup is handed to SdkBootstrap with no channel check here.
        IMPL.initApplication(application);
    }

    // sdk初始化
    public void attachBaseContext(Application application) {
        LogTool.w("aw_method");
        // Forwards to SDKApi for every channel, unlike the Activity lifecycle methods, which check
        // for "bc" and BcInitFlag.enabled.
        SDKApi.getInstance().onAppAttachBaseContext(application);
    }

    // sdk初始化
    public void initSDK(final Activity activity) {
        LogTool.w("aw_method" + activity.getClass().getName());
        // Initialisation is posted to MainLooper, so initWithActivity runs later on that looper
        // rather than inside this call.
        MainLooper.getInstance().post(() -> IMPL.initWithActivity(activity));
    }

    // onCreate生命周期
    public void onCreate(Bundle savedInstanceState) {
        LogTool.v("aw_method");
        // Lifecycle forwards to SDKApi need both the "bc" channel and BcInitFlag.enabled. A call
        // made before the flag is set is dropped here, not queued.
        if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onCreate(savedInstanceState);
        }
    }

    // onStart生命周期
    public void onStart(Activity activity) {
        LogTool.v("aw_method");
        if (ChannelConfig.channel.equals("bc")) {
            LogTool.d("ContosoonStart");
            if (BcInitFlag.enabled) {
                SDKApi.getInstance().onStart();
            }
        }
    }

    // onRestart生命周期
    public void onRestart(Activity activity) {
        LogTool.v("aw_method");
        if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onRestart();
        }
    }

    // onStop生命周期
    public void onStop(Activity activity) {
        LogTool.v("aw_method");
        if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onStop();
        }
    }

    // onDestroy生命周期
    public void onDestroy(Activity activity) {
        LogTool.v("aw_method");
        // onDestroy goes to SdkBootstrap for every channel, with no channel or flag check here.
        IMPL.onDestroy();
    }

    // onResume生命周期
    public void onResume(Activity activity) {
        LogTool.v("aw_method");
        if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onResume();
        }
    }

    // onPause生命周期
    public void onPause(Activity activity) {
        LogTool.v("aw_method");
        // On "aw" a pause goes to AwLifecycle, and on "bc" to SDKApi once enabled. Any other
        // channel does nothing.
        if (ChannelConfig.channel.equals("aw")) {
            AwLifecycle.onPause();
        } else if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onPause();
        }
    }

    // onNewIntent生命周期
    public void onNewIntent(Intent intent) {
        LogTool.v("aw_method");
        if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onNewIntent(intent);
        }
    }


    // onWindowFocusChanged生命周期
    public void onWindowFocusChanged(boolean hasFocus) {
        LogTool.v("aw_dialog", "hasFocus:" + hasFocus);
        // The flag is set to true on every call, whether focus was gained or lost, and for every
        // channel.
        Constants.IS_WINDOW_FOCUS_CHANGED = true;
        if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onWindowFocusChanged(hasFocus);
        }
    }

    // onRequestPermissionsResult生命周期
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogTool.w("aw_method", "requestCode:" + requestCode);
        if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // onActivityResult生命周期
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogTool.w("aw_method", "resultCode:" + resultCode);
        if (ChannelConfig.channel.equals("aw")) {
            // On "aw" the result goes to the Facebook CallbackManager. That manager exists only
            // after a shareFacebook method has created it; until then it is null and the result is
            // ignored.
            CallbackManager callbackManager = FacebookShareHelper.callbackManager;
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (ChannelConfig.channel.equals("bc") && BcInitFlag.enabled) {
            SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    // 设置初始化监听回调
    public void setAwInitListener(AwInitListener awInitListener) {
        LogTool.w("aw_method");
        // Setters only store the listener in its static field. Nothing here checks for null or
        // calls it.
        AwInSDK.awInitListener = awInitListener;
    }

    // 设置内购监听回调
    public void setPayListener(PayListener listener) {
        LogTool.w("aw_method");
        AwInSDK.payListener = listener;
    }

    // 设置账号登录Token失败回调
    public void setRefreshTokenFailListener(RefreshTokenFailListener refreshTokenFailListener) {
        LogTool.w("aw_method");
        AwInSDK.refreshTokenFailListener = refreshTokenFailListener;
    }


    // 设置账号登录监听回调
    public void setLoginListener(LoginListener loginListener) {
        LogTool.w("aw_method");
        AwInSDK.loginListener = loginListener;
    }

    // 设置隐私弹框监听回调
    public void setAwPrivacyListener(AwPrivacyListener listener) {
        LogTool.w("aw_method");
        AwInSDK.awPrivacyListener = listener;
    }

    /**
     * 开始登录
     */

    public void startLogin() {
        LogTool.w("aw_method");
        SdkBootstrap.autoLogin();
    }

    // 退出登录
    public void logout() {
        LogTool.w("aw_method");
        // Logout is sent as an AccountSwitcher action tagged FROM_GAME. There is no login check
        // here.
        AccountSwitcher.sendAction(Constants.LogoutType.FROM_GAME);
    }


    public void setDeviceCodeCallback(DeviceIdListener deviceIdListener) {
        AwInSDK.deviceIdListener = deviceIdListener;
    }

    /**
     * 绑定账号
     */
    public void bindPlatform(int platform) {
        LogTool.w("aw_method", String.valueOf(platform));
        // Binding is posted to the main looper as a BindPlatformTask, so it runs after
        // bindPlatform returns.
        MainLooper.getInstance().post(new BindPlatformTask(platform));
    }


    /**
     * 切换账号
     */

    public void switchPlatform(int platform) {
        LogTool.w("aw_method",String.valueOf(platform));
        // checkLoginOrPrompt returns true when no user is logged in; this branch then logs 用户未登录
        // and returns. A switch therefore requires a logged-in user.
        if(LoginManager.checkLoginOrPrompt()){
            LogTool.d("用户未登录");
            return;
        }
        // Each known platform saves its switch event on every channel, but only "bc" starts the
        // SDKLoginApi login. Values other than TWITTER, GOOGLE and FACEBOOK do nothing.
        switch (platform){
            case Constants.LoginTypeApi.TWITTER:
                EventHelper.saveEvent("app_switch_account_email");
                if(ChannelConfig.channel.equals("bc")){
                    SDKLoginApi.getInstance().twitterLogin();
                }
                break;
            case Constants.LoginTypeApi.GOOGLE:
                EventHelper.saveEvent("app_switch_account_google");
                if(ChannelConfig.channel.equals("bc")){
                    SDKLoginApi.getInstance().googleLogin();
                }
                break;
            case Constants.LoginTypeApi.FACEBOOK:
                EventHelper.saveEvent("app_switch_account_fb");
                if(ChannelConfig.channel.equals("bc")){
                    SDKLoginApi.getInstance().facebookLogin();
                }
                break;
        }
    }

    /**
     * 登录三方渠道
     */
    public void loginPlatform(int platform) {
        LogTool.w("aw_method", String.valueOf(platform));
        // Same dispatch as switchPlatform, but with no login check and no saved event. Non-"bc"
        // channels and unknown platforms do nothing.
        switch (platform){
            case Constants.LoginTypeApi.TWITTER:
                if(ChannelConfig.channel.equals("bc")){
                    SDKLoginApi.getInstance().twitterLogin();
                }
                break;
            case Constants.LoginTypeApi.GOOGLE:
                if(ChannelConfig.channel.equals("bc")){
                    SDKLoginApi.getInstance().googleLogin();
                }
                break;
            case Constants.LoginTypeApi.FACEBOOK:
                if(ChannelConfig.channel.equals("bc")){
                    SDKLoginApi.getInstance().facebookLogin();
                }
                break;
        }
    }

    //统一的事件上报方法
    public void platformEventReport(String eventName, Map<String, Object> map) {
        LogTool.w("aw_method");
        AnalyticsHelper.reportEvent(eventName, map);
    }

    // 调起支付框
    public void pay(PayData data) {
        LogTool.w("aw_method");
        // A repeat call flagged by ClickUtils.isFastClick(1000) returns here, before any event is
        // saved or request sent.
        if (ClickUtils.isFastClick(1000)) {
            LogTool.w("支付防爆点击");
            return;
        }
        // The rest runs on the main looper. An empty PAY_TYPE_LIST shows a notice, and it is
        // checked before login, so a logged-out user sees it too. A missing login is left to
        // checkLoginOrPrompt's prompt.
        MainLooper.getInstance().post(() -> {
            if (Kits.Empty.check(Constants.PAY_TYPE_LIST)) {
                NoticeHelper.show(ResourceUtil.getString("aw_pay_list_empty"));
            } else if (!LoginManager.checkLoginOrPrompt()) {
                List<String> payTypes = Constants.PAY_TYPE_LIST;
                if (!Kits.Empty.check(payTypes)) {
                    // 记录支付开始事件
                    EventData.EventsBean event = new EventData.EventsBean();
                    event.event = "app_pay_start";
                    Map properties = event.properties;
                    properties.put("goods_name", data.product_name);
                    properties.put("goods", data.product_id);
                    properties.put("amount", data.amount_usd);
                    properties.put("country", Locale.getDefault().getCountry());
                    properties.put("ver", Kits.Package.getVersionName() + "&" + Constants.SDKVersionName.VERSION_NAME);
                    SPUtils.saveEventData(event);
                    // Only the first PAY_TYPE_LIST entry is used. It decides the Google channel
                    // param and is passed on to PayCallback.
                    String payType = payTypes.get(0);
                    // The progress dialog is shown here and is not closed anywhere in this method.
                    ProgressDialogUtil.getInstance().show();
                    HashMap params = HttpUtil.getBaseParamsMap();
                    // The order of these two puts matters. On "bc", the bc payNo overwrites the
                    // Google channel set just above.
                    if (payType.equals("PAY_GOOGLE")) {
                        params.put("channel", PayConfig.payNo);
                    }
                    if (ChannelConfig.channel.equals("bc")) {
                        params.put("channel", BcInitFlag.payNo);
                    }
                    params.put("token", SPUtils.getToken());
                    params.put("amount", String.valueOf(data.amount));
                    params.put("amount_unit", String.valueOf(data.amount_unit));
                    params.put("ext", data.ext);
                    params.put("item_id", data.product_id);
                    // basePlanId must not be null, since equals is called on it. A non-empty one
                    // replaces the plain id. For example, product_id "gem_pack" with basePlanId
                    // "monthly" gives item_id "gem_pack|monthly".
                    if (!data.basePlanId.equals("")) {
                        params.put("item_id", data.product_id + "|" + data.basePlanId);
                    }
                    params.put("order_type", data.orderType);
                    params.put("item_name", data.product_name);
                    params.put("notify_url", data.notify_url);
                    params.put("out_trade_no", data.orderNum);
                    params.put("site_uid", data.site_uid);
                    params.put("channel_id", Constants.CHANNEL_ID);
                    params.put("amount_usd", data.amount_usd);
                    params.put("package_name", DeviceUtil.getPackageName());
                    params.put("oaid", Constants.OAID);
                    if (ChannelConfig.channel.equals("bc")) {
                        // On "bc", pay_channel is fixed to PAY_GOOGLE whatever payType was picked.
                        params.put("pay_channel", Constants.PayChannel.PAY_GOOGLE);
                    }
                    // sign must be the last put. It is the MD5 of the key-sorted parameter string
                    // followed by APP_KEY, so it covers only params added before it. sign itself
                    // is absent from the map when that string is built.
                    params.put("sign",
                            MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
                    // The request runs on the io scheduler, and its result comes back on the main
                    // thread to a PayCallback holding the original PayData and the chosen pay
                    // type.
                    ApiServices.getGameService().getPayResult(params)
                            .compose(RxSchedulers.io())
                            .compose(RxSchedulers.mainThread())
                            .subscribe(new PayCallback(data, payType));
                }
            }
        });
    }

    // 游戏上报用户游戏数据
    @Deprecated
    public void gameReport(GameReportData data) {
        LogTool.w("aw_method");
        // When hideRoleInfo is set, serverId and roleId are blanked on the caller's own object
        // before it is stored, so the game's instance changes too.
        if (SdkInitializer.hideRoleInfo) {
            data.serverId = "";
            data.roleId = "";
        }
        GameReportStore.report(data);
    }

    //获取默认配置
    public void getGameConfigData(String key, GameConfigDataCallback gameConfigDataCallback) {
        LogTool.w("aw_method");
        // The callback is stored before the token check. With no token, the user is sent to the
        // login screen, no request is made and the callback is not called here.
        AwInSDK.gameConfigDataCallback = gameConfigDataCallback;
        SocketToHttpCofigBean bean = new SocketToHttpCofigBean();
        SocketToHttpConfigBodyBean body = new SocketToHttpConfigBodyBean();
        // key is written as a JSON string. For example, key "hp" gives {"key":"hp"}.
        body.data = "{\"key\":" + FastJsonUtils.toJson(key) + "}";
        // Only bean.data is serialised as the JSON body; bean.type goes to sendRequest as a
        // separate first argument.
        bean.type = 207;
        bean.data = body;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginManager.logoutToLoginScreen();
        } else if (!Kits.Empty.check(bean)) {
            String json = FastJsonUtils.toJson(bean.data);
            AccountSwitcher.sendRequest(bean.type, json);
        }
    }

    //获取用户游戏数据
    public void getUserGameData(GameUserDataCallback gameUserDataCallback) {
        LogTool.w("aw_method");
        AwInSDK.gameUserDataCallback = gameUserDataCallback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginManager.logoutToLoginScreen();
        } else {
            SocketToHttpInfoBean bean = new SocketToHttpInfoBean();
            SocketToHttpInfoBodyBean body = new SocketToHttpInfoBodyBean();
            bean.type = 205;
            // No field of the body is filled for type 205, so an empty SocketToHttpInfoBodyBean is
            // serialised as it is.
            bean.data = body;
            if (Kits.Empty.check(SPUtils.getToken())) {
                LoginManager.logoutToLoginScreen();
            } else if (!Kits.Empty.check(bean)) {
                String json = FastJsonUtils.toJson(bean.data);
                AccountSwitcher.sendRequest(bean.type, json);
            }
        }
    }

    //保存默认配置
    public void saveGameConfigData(String key, String value, SaveGameConfigDataCallback saveGameConfigDataCallback) {
        LogTool.w("aw_method");
        AwInSDK.saveGameConfigDataCallback = saveGameConfigDataCallback;
        SocketToHttpCofigBean bean = new SocketToHttpCofigBean();
        SocketToHttpConfigBodyBean body = new SocketToHttpConfigBodyBean();
        // Both key and value are written as JSON strings.
        body.data = "{\"key\":" + FastJsonUtils.toJson(key) + ",\"value\":" + FastJsonUtils.toJson(value) + "}";
        // For example, key "hp" and value "10" give {"key":"hp","value":"10"}. Quotes inside
        // either value are escaped by the JSON encoder rather than breaking the object.
        bean.type = 206;
        bean.data = body;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginManager.logoutToLoginScreen();
        } else if (!Kits.Empty.check(bean)) {
            String json = FastJsonUtils.toJson(bean.data);
            AccountSwitcher.sendRequest(bean.type, json);
        }
    }

    //保存用户数据
    public void saveUserGameData(String data, SaveUserGameDataCallback saveUserGameDataCallback) {
        LogTool.w("aw_method");
        AwInSDK.saveUserGameDataCallback = saveUserGameDataCallback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginManager.logoutToLoginScreen();
        } else {
            SocketToHttpInfoBean bean = new SocketToHttpInfoBean();
            SocketToHttpInfoBodyBean body = new SocketToHttpInfoBodyBean();
            // The game's string is placed in the body bean as it is, and the bean is serialised
            // whole, so that string travels as one JSON string value.
            body.data = data;
            bean.type = 204;
            bean.data = body;
            if (Kits.Empty.check(SPUtils.getToken())) {
                LoginManager.logoutToLoginScreen();
            } else if (!Kits.Empty.check(bean)) {
                String json = FastJsonUtils.toJson(bean.data);
                AccountSwitcher.sendRequest(bean.type, json);
            }
        }
    }

    // 显示退出界面
    public void exitGame(final Activity activity, ExitListener listener) {
        LogTool.w("aw_method");
        // The exit dialog and the listener are both handled by SdkBootstrap.showExitDialog.
        SdkBootstrap.showExitDialog(activity, listener);
    }


    /**
     * 加载广告
     *
     * @param sceneId 广告场景id
     */
    @Deprecated
    public void loadAd(String sceneId, int timeOut) {
        LogTool.w("aw_method" , sceneId);
        // Unlike the typed overload, this path does not check admobEnabled or maxEnabled here;
        // routing is left to AdRouter.
        if (SdkInitializer.adEnabled) {
            // The legacy path loads through AdRouter with true. showAd uses the same entry point
            // with false and a timeOut of 0.
            AdRouter.load(sceneId, timeOut, true);
        }
    }


    /**
     * 按广告类型加载广告
     *
     * @param type    广告类型
     * @param sceneId 广告场景id
     */
    public void loadAd(AdType type, String sceneId, int timeOut) {
        LogTool.w("aw_method" , sceneId);
        if (SdkInitializer.adEnabled) {
            // AdMob and MAX are checked separately, so with both enabled the same scene is loaded
            // on both networks. Only REWARDED and INTERSTITIAL are handled; any other AdType is
            // ignored.
            if (SdkInitializer.admobEnabled) {
                switch (type) {
                    case REWARDED:
                        AdmobAds.loadRewarded(sceneId, true, timeOut);
                        break;
                    case INTERSTITIAL:
                        AdmobAds.loadInterstitial(sceneId, true, timeOut);
                        break;
                    default:
                        break;
                }
            }
            if (SdkInitializer.maxEnabled) {
                switch (type) {
                    case REWARDED:
                        // MAX gets an empty placement at load time; showAd passes the real adPlace
                        // when showing.
                        AdManager.loadRewarded(sceneId, "", true, timeOut);
                        break;
                    case INTERSTITIAL:
                        AdManager.loadInterstitial(sceneId, "", true, timeOut);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 展示广告
     *
     * @param sceneId 广告场景id
     * @param adPlace 广告场景位置
     */
    @Deprecated
    public void showAd(String sceneId, String adPlace) {
        LogTool.w("aw_method" , sceneId);
        if (SdkInitializer.adEnabled) {
            // adPlace replaces the shared AdRouter.adPlace value before the show call, so the
            // latest call's placement is the one kept.
            AdRouter.adPlace = adPlace;
            AdRouter.load(sceneId, 0, false);
        }
    }

    /**
     * 按广告类型展示广告
     *
     * @param type    广告类型
     * @param sceneId 广告场景id
     * @param adPlace 广告场景位置
     */
    public void showAd(AdType type, String sceneId, String adPlace) {
        LogTool.w("aw_method" , sceneId);
        LogTool.d("AppLovinSdk--showAd :sceneId= " + sceneId + ";type=" + type + ";ad_place=" + adPlace);
        if (SdkInitializer.adEnabled) {
            // The typed overload also writes AdRouter.adPlace, even though it then passes adPlace
            // to AdManager directly.
            AdRouter.adPlace = adPlace;
            if (SdkInitializer.admobEnabled) {
                switch (type) {
                    case REWARDED:
                        // AdmobAds receives false and 0, as in the legacy showAd, and gets no
                        // placement argument.
                        AdmobAds.loadRewarded(sceneId, false, 0);
                        break;
                    case INTERSTITIAL:
                        AdmobAds.loadInterstitial(sceneId, false, 0);
                        break;
                    default:
                        break;
                }
            }
            if (SdkInitializer.maxEnabled) {
                switch (type) {
                    case REWARDED:
                        AdManager.loadRewarded(sceneId, adPlace, false, 0);
                        break;
                    case INTERSTITIAL:
                        AdManager.loadInterstitial(sceneId, adPlace, false, 0);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 查询广告是否已加载
     *
     * @param type 广告类型
     */
    public void isReadyAD(AdType type) {
        LogTool.w("aw_method");
        // Nothing is returned. The ready state is handed to logReadyState on each enabled network,
        // so with neither flag set the call has no effect.
        if (SdkInitializer.adEnabled) {
            if (SdkInitializer.admobEnabled) {
                AdmobAds.logReadyState(type);
            }
            if (SdkInitializer.maxEnabled) {
                AdManager.logReadyState(type);
            }
        }
    }


    /**
     * 插屏广告回调
     *
     * @param interstitialAdListener 回调接口
     */
    public void setInterstitialAdListener(InterstitialAdListener interstitialAdListener) {
        LogTool.w("aw_method");
        AwInSDK.interstitialAdListener = interstitialAdListener;
    }


    /**
     * 广告回调
     *
     * @param awAdListener 回调接口
     */
    @Deprecated
    public void setAwAdListener(AwAdListener awAdListener) {
        LogTool.w("aw_method");
        AwInSDK.awAdListener = awAdListener;
    }


    /**
     * 激励广告回调
     *
     * @param rewardedAdListener 回调接口
     */
    public void setRewardedAdListener(RewardedAdListener rewardedAdListener) {
        LogTool.w("aw_method");
        AwInSDK.rewardedAdListener = rewardedAdListener;
    }


    /**
     * 广告初始化结果回调监听器
     *
     * @param adInitListener 广告初始化监听器回调
     */
    public void setAdInitListener(AdInitListener adInitListener) {
        LogTool.w("aw_method");
        AwInSDK.adInitListener = adInitListener;
    }

    public void setFacebookShareCallback(FacebookShareCallback facebookShareCallback) {
        AwInSDK.facebookShareCallback = facebookShareCallback;
    }

    public void setFacebookFriendsCallback(FacebookFriendsCallback facebookFriendsCallback) {
        AwInSDK.facebookFriendsCallback = facebookFriendsCallback;
    }


    /**
     * 游戏ui挂点
     *
     * @param sceneId      广告场景id
     * @param parentLayout banner广告的父布局
     */

    public void loadBannerAd(String sceneId, ViewGroup parentLayout) {
        LogTool.w("aw_method");
        if (SdkInitializer.adEnabled) {
            if (SdkInitializer.admobEnabled) {
                LogTool.d("AdmobSdk--loadBanner-sceneId=" + sceneId);
                // The AdMob placement is set to sceneId before any check, so it changes even when
                // the load then fails. showBannerAd later replaces it with adPlace.
                AdmobBannerState.placement = sceneId;
                // Checks run in this order and stop at the first failure: SDK not initialised,
                // empty sceneId, empty banner id map, then no id for this sceneId. Each failure
                // sends its own message to bannerAdListener if one is set.
                if (!AdmobAds.initialized) {
                    LogTool.d("callLoadBannerFailed=" + "广告SDK未初始化成功");
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerLoadFailed("广告SDK未初始化成功");
                    }
                } else if (Kits.Empty.check(sceneId)) {
                    LogTool.d("callLoadBannerFailed=" + "场景id不能为空");
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerLoadFailed("场景id不能为空");
                    }
                } else if (Kits.Empty.check(AdmobAds.bannerAdIds)) {
                    LogTool.d("callLoadBannerFailed=" + "未获取到广告id配置");
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerLoadFailed("未获取到广告id配置");
                    }
                } else {
                    String adUnitId = AdmobAds.bannerAdIds.get(sceneId);
                    if (Kits.Empty.check(adUnitId)) {
                        LogTool.d("callLoadBannerFailed=" + "服务端未配置该广告id");
                        if (bannerAdListener != null) {
                            bannerAdListener.onBannerLoadFailed("服务端未配置该广告id");
                        }
                    } else {
                        AdView adView = AdmobBannerState.adView;
                        // An existing AdView is reported as loaded at once, with no new request.
                        // The banner is built only on the first success, and a later call with a
                        // different sceneId still gets that first view.
                        if (adView != null) {
                            LogTool.d("callBannerLoadedSuccess");
                            if (bannerAdListener != null) {
                                bannerAdListener.onBannerLoadedSuccess();
                            }
                        } else {
                            if (adView != null) {
                                AdmobBannerState.adView = null;
                            }
                            if (AdmobBannerState.adView == null) {
                                // Size comes from parentLayout's current width and height, which a
                                // View reports as 0 until it has been laid out. The parent should
                                // be measured before this call.
                                int width = parentLayout.getWidth();
                                int height = parentLayout.getHeight();
                                AdRequest request = new AdRequest.Builder().build();
                                AdmobBannerState.adView = new AdView(mActivity);
                                AdmobBannerState.adView.setAdSize(AdSize.BANNER);
                                AdmobBannerState.adView.setAdUnitId(adUnitId);
                                AdmobBannerState.adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                                AdmobBannerState.adView.setAdListener(new AdmobBannerListener(adUnitId));
                                // The view is added as GONE before loadAd, so it stays hidden
                                // until showBannerAd makes it VISIBLE.
                                parentLayout.addView(AdmobBannerState.adView);
                                AdmobBannerState.adView.setVisibility(View.GONE);
                                AdmobBannerState.adView.loadAd(request);
                            }
                        }
                    }
                }
            }
            // The MAX path runs after the AdMob path and independently of it. With both enabled,
            // two banners go into the same parent and bannerAdListener can receive two results.
            if (SdkInitializer.maxEnabled) {
                LogTool.d("AppLovinSdk--loadBanner-sceneId=" + sceneId);
                // Same checks and messages as the AdMob path, in the same order, but against
                // AdManager's flag and id map. The log lines here omit the reason text.
                if (!AdManager.initialized) {
                    LogTool.d("callLoadBannerFailed");
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerLoadFailed("广告SDK未初始化成功");
                    }
                } else if (Kits.Empty.check(sceneId)) {
                    LogTool.d("callLoadBannerFailed");
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerLoadFailed("场景id不能为空");
                    }
                } else if (Kits.Empty.check(AdManager.bannerAdIds)) {
                    LogTool.d("callLoadBannerFailed");
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerLoadFailed("未获取到广告id配置");
                    }
                } else {
                    String adUnitId = AdManager.bannerAdIds.get(sceneId);
                    if (Kits.Empty.check(adUnitId)) {
                        LogTool.d("callLoadBannerFailed");
                        if (bannerAdListener != null) {
                            bannerAdListener.onBannerLoadFailed("服务端未配置该广告id");
                        }
                    } else {
                        // As with AdMob, an existing MaxAdView is reported loaded without
                        // reloading.
                        MaxAdView adView = BannerState.bannerView;
                        if (adView != null) {
                            LogTool.d("callBannerLoadedSuccess");
                            if (bannerAdListener != null) {
                                bannerAdListener.onBannerLoadedSuccess();
                            }
                        } else {
                            if (adView != null) {
                                BannerState.bannerView = null;
                            }
                            if (BannerState.bannerView == null) {
                                int width = parentLayout.getWidth();
                                // Height is the adaptive banner height in dp converted to pixels;
                                // for example, 50 dp at density 3.0 gives 150 px. Width is
                                // parentLayout's current pixel width.
                                int height = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
                                int heightPx = AppLovinSdkUtils.dpToPx(mActivity, height);
                                BannerState.bannerView = new MaxAdView(adUnitId, mActivity);
                                BannerState.bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
                                BannerState.bannerView.setVisibility(View.GONE);
                                // Auto refresh is stopped before the first load so the hidden
                                // banner does not refresh. showBannerAd starts it, and hideBanner
                                // stops it again.
                                BannerState.bannerView.stopAutoRefresh();
                                BannerState.bannerView.setListener(new BannerAdListener2(adUnitId));
                                BannerState.bannerView.setRevenueListener(new BannerRevenueListener());
                                parentLayout.addView(BannerState.bannerView);
                                BannerState.bannerView.loadAd();
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * SDK 跟游戏互调用 showBanner（广告：adPlace 自定义）
     *
     * @param sceneId 广告场景id
     * @param adPlace 广告场景位置
     */
    public void showBannerAd(String sceneId, String adPlace) {
        LogTool.w("aw_method");
        if (SdkInitializer.adEnabled) {
            if (SdkInitializer.admobEnabled) {
                // Only views that loadBannerAd already created are affected. With no view this
                // does nothing and does not start a load.
                AdmobBannerState.placement = adPlace;
                LogTool.d("showBanner");
                View adView = AdmobBannerState.adView;
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
            if (SdkInitializer.maxEnabled) {
                // For MAX, the placement is stored in BannerState and set on the view before it is
                // shown and auto refresh resumes.
                BannerState.adPlace = adPlace;
                MaxAdView adView = BannerState.bannerView;
                if (adView != null) {
                    adView.setPlacement(adPlace);
                    BannerState.bannerView.setVisibility(View.VISIBLE);
                    BannerState.bannerView.startAutoRefresh();
                }
            }
        }
    }


    /**
     * 隐藏banner广告
     */
    public void hideBanner(Activity activity) {
        LogTool.w("aw_method");
        if (SdkInitializer.adEnabled) {
            if (SdkInitializer.admobEnabled) {
                LogTool.d("AdmobSdk--hideBanner ");
                LogTool.d("hideBanner");
                View adView = AdmobBannerState.adView;
                if (adView != null) {
                    // Hiding sets GONE and, for MAX, also stops auto refresh, undoing
                    // showBannerAd. The views stay attached to their parent.
                    adView.setVisibility(View.GONE);
                }
            }
            if (SdkInitializer.maxEnabled) {
                LogTool.d("AppLovinSdk--hideBanner ");
                LogTool.d("hideBanner");
                View adView = BannerState.bannerView;
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                    BannerState.bannerView.stopAutoRefresh();
                }
            }
        }
    }


    /**
     * banner广告加载的监听器
     *
     * @param bannerAdListener banner广告加载的监听器
     */
    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        LogTool.w("aw_method");
        AwInSDK.bannerAdListener = bannerAdListener;
    }


    /**
     * 支付完成监听
     *
     * @param payFinishListener
     */
    public void setPayFinishListener(PayFinishListener payFinishListener) {
        LogTool.w("aw_method");
        AwInSDK.mPayFinishListener = payFinishListener;
    }

    /**
     * 打开广告调试工具
     *
     * @param activity
     */
    public void adDebugger(Activity activity) {
        LogTool.w("aw_method");
        if (SdkInitializer.admobEnabled) {
            // Constants.ADID is registered as an AdMob test device before the ad inspector opens.
            List<String> testDeviceIds = Arrays.asList(Constants.ADID);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            MobileAds.openAdInspector(activity, new AdmobInspectorListener());
        }
        if (SdkInitializer.maxEnabled) {
            LogTool.d("AppLovinSdk--adDebugger");
            // For MAX the AppLovin mediation debugger opens. With both networks enabled, both
            // tools are launched.
            AppLovinSdk.getInstance(activity).showMediationDebugger();
        }
    }

    /**
     * 设置消息接收监听
     *
     * @param callback
     */
    public void setMessageReceivedListener(MessageReceivedListener callback) {
        LogTool.w("aw_method");
        AwInSDK.mMessageReceivedListener = callback;
    }

    public void setAiHelperMessageListener(AiHelperMessageListener callback) {
        LogTool.w("aw_method");
        AwInSDK.aiHelperMessageListener = callback;
    }

    public void exchangeGameProp(String code, BcRedemptionBodyBean redemptionBody, ExchangeGamePropCallback exchangeGamePropCallback) {
        LogTool.w("aw_method");
        // The callback is stored before the token check, so with no token it is replaced but never
        // called here.
        AwInSDK.exchangeGamePropCallback = exchangeGamePropCallback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginManager.logoutToLoginScreen();
        } else {
            if (ChannelConfig.channel.equals("bc")) {
                // On "bc", the redemption body is posted as JSON to QuestionnaireApi.activateUrl
                // with code appended as it is, so activateUrl must end where the code belongs. A
                // new OkHttpClient is built per call, and the reply is handled asynchronously by
                // ExchangeCodeCallback.
                final String json = FastJsonUtils.toJson(redemptionBody);
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                MediaType mediaType = MediaType.parse("application/json");
                RequestBody body = RequestBody.create(mediaType, json);
                String url;
                url = QuestionnaireApi.activateUrl;
                url = url + code;
                Request request = new Request.Builder()
                        .url(url)
                        .method("POST", body)
                        .addHeader("Content-Type", "application/json")
                        .build();
                client.newCall(request).enqueue(new ExchangeCodeCallback());
            } else {
                // Other channels ignore redemptionBody and send the code through AccountSwitcher
                // with type 10090. Here the whole ReportBodyBean is serialised, not just its data
                // field as in the config methods.
                ReportBodyBean bean = new ReportBodyBean();
                bean.data = code;
                bean.type = 10090;
                final String json = FastJsonUtils.toJson(bean);
                AccountSwitcher.sendRequest(bean.type, json);
            }
        }

    }

    public void shareFacebookUrl(String shareUrl) {
        LogTool.w("aw_method");
        // Each of the three share methods returns at once when FacebookService.enabled is false.
        if (!FacebookService.enabled) {
            return;
        }

        // The Facebook SDK and CallbackManager are created once, under a lock on
        // FacebookShareHelper.class, by whichever share method runs first. That CallbackManager is
        // what onActivityResult feeds on "aw".
        synchronized (FacebookShareHelper.class) {
            if (!FacebookShareHelper.initialized) {
                FacebookShareHelper.initialized = true;
                FacebookShareHelper.callbackManager = CallbackManager.Factory.create();
                FacebookSdk.sdkInitialize(mActivity);
            }
        }
        if (FacebookShareHelper.initialized) {
            if(Kits.Empty.check(shareUrl)){
                LogTool.d("分享url为空");
            }else {
                // The first argument is 1 here, 2 for the bitmap share and 3 for the image-URL
                // share, matching which of the other two arguments each method fills.
                FacebookShareHelper.shareContent(1, shareUrl, null);
            }

        }
    }

    //facebook分享Bitmap
    public void shareFacebookImage(Bitmap mBitmap) {
        LogTool.w("aw_method");
        if (!FacebookService.enabled) {
            return;
        }
        // Only bitmap sharing requires the Facebook app package to be installed; without it, a
        // toast is shown and the call stops. Link and image-URL sharing make no such check.
        boolean facebookInstalled = Kits.Package.isApplicationInstall(mActivity, "com.facebook.katana");
        if (!facebookInstalled) {
            ToastUtil.toast("Facebook not installed");
            return;
        }
        synchronized (FacebookShareHelper.class) {
            if (!FacebookShareHelper.initialized) {
                FacebookShareHelper.initialized = true;
                FacebookShareHelper.callbackManager = CallbackManager.Factory.create();
                FacebookSdk.sdkInitialize(mActivity);
            }
        }

        if (FacebookShareHelper.initialized) {
            if (Kits.Empty.check(mBitmap)) {
                LogTool.d("分享bitmap is null");
            } else {
                FacebookShareHelper.shareContent(2, null, mBitmap);
            }

        }

    }

    public void shareFacebookImageUrl(String imageUrl) {
        LogTool.w("aw_method");
        if (!FacebookService.enabled) {
            return;
        }
        synchronized (FacebookShareHelper.class) {
            if (!FacebookShareHelper.initialized) {
                FacebookShareHelper.initialized = true;
                FacebookShareHelper.callbackManager = CallbackManager.Factory.create();
                FacebookSdk.sdkInitialize(mActivity);
            }
        }
        if (FacebookShareHelper.initialized) {
            if(Kits.Empty.check(imageUrl)){
                LogTool.d("分享url为空");
            }else {
                FacebookShareHelper.shareContent(3, imageUrl, null);
            }

        }
    }

    public void getQuestionnaireData(String roleId, double charge, QuestionnaireCallback questionnaireCallback) {
        LogTool.w("aw_method");
        // Only "bc" builds a request; on other channels the callback is stored and nothing else
        // happens.
        AwInSDK.questionnaireCallback = questionnaireCallback;
        if (Kits.Empty.check(SPUtils.getToken())) {
            LoginManager.logoutToLoginScreen();
        } else {
            if (ChannelConfig.channel.equals("bc")) {
                BcQuestionBodyBean questionnaireBean = new BcQuestionBodyBean();
                String lang = Constants.LANG;
                // Constants.LANG is matched by case-sensitive substring in this order, and the
                // first match wins. For example, "zh-TW" gives "zhCN" and "fil-PH" gives "filPH"
                // through the upper-case "PH" test; "en" or any unmatched value gives "enUS".
                if (lang.contains("zh")) {
                    lang = "zhCN";
                } else if (lang.contains("ja")) {
                    lang = "jaJP";
                } else if (lang.contains("ko")) {
                    lang = "koKR";
                } else if (lang.contains("id")) {
                    lang = "idID";
                } else if (lang.contains("PH")) {
                    lang = "filPH";
                } else if (lang.contains("ms")) {
                    lang = "msMY";
                } else if (lang.contains("th")) {
                    lang = "thTH";
                } else {
                    lang = "enUS";
                }
                questionnaireBean.systemLanguage = lang;
                questionnaireBean.roleId = roleId;
                questionnaireBean.recharge = charge;
                // The request carries the mapped language, the role id and the charge amount, and
                // is sent through QuestionnaireApi.
                QuestionnaireApi.requestQuestionnaire(questionnaireBean);
            }
        }

    }


    //本地内购商品查询
    public void queryLocalPriceInapp(List<String> productInapp, InquireLisener inquireLisener) {
        LogTool.w("aw_method");
        if (ChannelConfig.channel.equals("bc")) {
            String[] array = new String[]{};
            // The listener goes into BcInitFlag.inquireListener, a slot shared with
            // queryLocalPriceSubs, so a later query replaces it. With a null or empty list, the
            // listener is stored but no query starts.
            BcInitFlag.inquireListener = inquireLisener;
            if (productInapp!=null && productInapp.size() > 0) {
                for (String product : productInapp) {
                    // Items are copied one at a time into a String array; for example,
                    // ["gem_1","gem_2"] becomes a two-element array.
                    array = Kits.addStringToArray(array, product);
                }
                // 1 is passed both to querySkuDetailsAsync and to ProductQueryCallback;
                // queryLocalPriceSubs passes 2 in both places.
                SDKOpenPayApi.querySkuDetailsAsync(array, 1, new ProductQueryCallback(1));
            }
        }
    }

    //本地订阅商品查询
    public void queryLocalPriceSubs(List<String> productSubs, InquireLisener inquireLisener) {
        LogTool.w("aw_method");
        if (ChannelConfig.channel.equals("bc")) {
            String[] array = new String[]{};
            BcInitFlag.inquireListener = inquireLisener;
            if (productSubs!=null &&productSubs.size() > 0) {
                for (String product : productSubs) {
                    array = Kits.addStringToArray(array, product);
                }
                SDKOpenPayApi.querySkuDetailsAsync(array, 2, new ProductQueryCallback(2));
            }
        }
    }

    //查询订单状态接口
    public void queryGameIndent(String indenId,GameIndentListener gameIndentListener) {
        LogTool.w("aw_method");
        // When LoginManager.isSdkReady is false the listener gets 0 at once, the same value
        // GameIndentCallback reports on a request error.
        if (!LoginManager.isSdkReady) {
            gameIndentListener.onResult(0);
        } else {
            // GameIndentCallback maps the reply to 1, 2 or 0 and closes the progress dialog,
            // though this method does not open one.
            GameIndentCallback gameIndentCallback = new GameIndentCallback(gameIndentListener);
            HashMap map = HttpUtil.getBaseParamsMap();
            map.put("out_trade_no", indenId);
            // time is added before signing, so the sign differs between requests even for the same
            // order. Keys are sorted first, so out_trade_no precedes time in the signed string
            // whatever the put order.
            String time = String.valueOf(System.currentTimeMillis());
            map.put("time", time);
            String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(map));
            String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
            // sign is added after the string is built, so it is not part of what it signs.
            map.put("sign", sign);
            ApiServices.getGameService().queryGameIndent(map).compose(RxSchedulers.io())
                    .compose(RxSchedulers.mainThread()).subscribe(gameIndentCallback);
        }
    }

    //查询订阅状态接口
    public void querySubsIndent(SubsIndentListener indentListener) {
        LogTool.w("aw_method");
        // Not ready is reported as onFail("未登录") with no request. Unlike queryGameIndent, this
        // signed map carries token and no time.
        if (!LoginManager.isSdkReady) {
            indentListener.onFail("未登录");
        } else {
            // SubsIndentCallback turns the reply into a JSON string or an onFail message.
            SubsIndentCallback subsIndentCallback = new SubsIndentCallback(indentListener);
            HashMap map = HttpUtil.getBaseParamsMap();
            map.put("token", SPUtils.getToken());
            String paramStr = HttpUtil.getParamStr(Kits.sortMapByKey(map));
            String sign = MD5Util.md5Encode(paramStr + Constants.APP_KEY);
            map.put("sign", sign);
            ApiServices.getGameService().queryGameSubsIndent(map).compose(RxSchedulers.io())
                    .compose(RxSchedulers.mainThread()).subscribe(subsIndentCallback);
        }
    }

    public void openFacebookService() {
        LogTool.w("aw_method");
        FacebookService.open();
    }


    //谷歌评论
    public void reviewStart(Activity activity) {
        LogTool.w("aw_method");
        // Review and store opening both require a logged-in user, then run later on the main
        // looper through EventDispatcher.
        if (LoginManager.checkLoginOrPrompt()) {
            return;
        }
        MainLooper.getInstance().post(EventDispatcher::requestReview);
    }

    public boolean isEmulator(Activity activity) {
        LogTool.w("aw_method");
        return EmulatorDetectUtil.a();
    }

    public void getFacebookFriends() {
        LogTool.w("aw_method");
        // With no token the call returns silently, and facebookFriendsCallback is never called.
        HashMap paramsMap = HttpUtil.getBaseParamsMap();
        if (Kits.Empty.check(SPUtils.getToken())) {
            return;
        }

        paramsMap.put("token", SPUtils.getToken());

        // The callback is read when this method runs, so setFacebookFriendsCallback must come
        // first. A later setter call does not reach a request already in flight.
        FacebookFriendsCallback friendsCallback = AwInSDK.facebookFriendsCallback;
        FacebookFriendsSubscriber subscriber = new FacebookFriendsSubscriber(friendsCallback);
        ApiServices.getUserService()
                .getFacebookFriends(paramsMap)
                .compose(RxSchedulers.io())
                .compose(RxSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //打开Google商店
    public void openGooglePlay(Activity activity) {
        LogTool.w("aw_method");
        if (LoginManager.checkLoginOrPrompt()) {
            return;
        }
        MainLooper.getInstance().post(EventDispatcher::openGooglePlay);
    }

    //加载RPA
    public void showRPA(String value) {
        LogTool.w("aw_method");
        if (ChannelConfig.channel.equals("bc")) {
            // value goes to SDKOpenCustomerApi only on "bc"; other channels ignore it.
            SDKOpenCustomerApi.showRPA(value);
        }
    }


    //bc渠道游戏账号注销接口
    public void accountDelete(){
        LogTool.w("aw_method");
        //判断用户是否登录
        if(LoginManager.checkLoginOrPrompt()){
            return;
        }

        if(ChannelConfig.channel.equals("bc")){
            // Account deletion is started through SDKLoginApi only on "bc"; other channels do
            // nothing after the login check.
            SDKLoginApi.getInstance().logoutAccountAction();
        }
    }

    //bc渠道进入游戏主界面通知
    public void enterGameMain(String userName,String serverId){
        LogTool.w("aw_method");
        // IS_ENTER_GAME_MAIN is set for every channel; the rest runs only on "bc".
        Constants.IS_ENTER_GAME_MAIN = true;
        if(ChannelConfig.channel.equals("bc") ){
            LoginResultBean.DataBean mBcUserInfo = SPUtils.getUserInfo();
            // userId is the stored bcAccount, or an empty string when SPUtils has no user info.
            // Custom data is always sent empty.
            String mAcount = "";
            if (mBcUserInfo != null) {
                mAcount = mBcUserInfo.bcAccount;
            }
            SDKOpenCustomerApi.updateUserInfo(new UserConfig.UserConfigBuilder()
                            .userName(userName)//用户名称
                            .serverId(serverId)//服务器ID
                            .userId(mAcount)//用户ID
                            .formatCustomData("")
                            .build());
            //上报推送token
            SDKOpenCustomerApi.setPushTokenAndPlatform(Constants.FIREBASE_TOKEN, PushPlatform.FIREBASE);
        }

    }
}
