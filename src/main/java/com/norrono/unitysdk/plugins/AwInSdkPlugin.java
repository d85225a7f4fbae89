/*
 * Bridges a Unity game to the AwInSDK mobile SDK. Unity calls the public methods with plain
 * arguments, JSON strings or comma-separated strings, plus integer callback ids, and each id is
 * stored in a field. The SDK reports back through listeners that are registered once in onInitSdk
 * and through per-call callbacks; these send text results to Unity through UnityBridge under the
 * stored id. Activity lifecycle events arrive through LifecycleNotifyManager and are forwarded to
 * the SDK. The order of calls matters: initialize, then onCreate to capture the activity, then
 * initSdk, before any login, pay or ad call.
 */
package com.norrono.unitysdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrono.unitysdk.UnityBridge;
import com.norrono.unitysdk.base.IPlugin;
import com.norrono.unitysdk.base.LifecycleNotifyManager;
import com.norrono.unitysdk.base.LifecycleObserverAdapter;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.BcRedemptionBodyBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.bean.PayExtData;
import com.zalnovio.sdk.callback.AiHelperMessageListener;
import com.zalnovio.sdk.callback.AwAdListener;
import com.zalnovio.sdk.callback.AwPrivacyListener;
import com.zalnovio.sdk.callback.ExchangeGamePropCallback;
import com.zalnovio.sdk.callback.InquireLisener;
import com.zalnovio.sdk.callback.LoginListener;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.callback.QuestionnaireCallback;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.api.AccountSwitcher;

/**
 * The plugin registers itself as a lifecycle observer so that Activity events reach the SDK, and
 * it exposes Unity-callable methods. Each result channel to Unity is an integer callback id, and
 * -1 means no receiver is registered.
 */
public class AwInSdkPlugin extends LifecycleObserverAdapter implements IPlugin {

    /**
     * This field is static because the static sendInitMessage reads it, and the privacy listener
     * calls that method. Only the id from the most recent initSdk call is kept.
     */
    private static int initCallback = -1;
    /**
     * Every callback id starts at -1. Each send path checks for -1, so a result that arrives
     * before its setter or request method has stored an id is dropped silently and no exception is
     * raised.
     */
    private int loginCallback = -1;
    private int logoutCallback = -1;
    private int authCallback = -1;
    private int showAuthCallback = -1;
    private int showIndulgeHintCallback = -1;

    private int payCallBck = -1;
    private int loadAdCallBack = -1;
    private int showAdCallBack = -1;
    private int exchangeGameCodeCallBack = -1;
    private int initAdSdkCallBack = -1;
    /**
     * Set only by the ad listener's initSuccess and initFailed. loadAd and showAd refuse to call
     * the SDK and reply "-2" while this is false, so it stays false until the ad SDK reports its
     * result.
     */
    private boolean AD_InitSuccessed = false;
    private int loginFailCallBack = -1;
    private int queryLocalPriceInappCB = -1;
    private int questionnaireCb = -1;
    public int unreadMessageCb = -1;
    public int appQuitBack = -1;
    /**
     * Filled only by onLoginSuccess. pay copies it into site_uid, so a pay call made before any
     * successful login sends a null uid.
     */
    private String account;
    private String placeId;
    private String sceneId;
    private String level;
    private String[] permissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.GET_TASKS"};


    /**
     * This field is set in onCreate and then read by onInitSdk, loadAd, showAd, reviewStart,
     * openGooglePlay and crashtest. Until onCreate has run it is null.
     */
    private Activity activity;

    @Override
    public void initialize() {
        LifecycleNotifyManager.getInstance().addObserver(this);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Log.d("norrono----", "onCreate activety");
        this.activity = activity;
        //调用onCreate方法
        AwInSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        // This method and the lifecycle overrides below it pass each event to the SDK singleton
        // unchanged. Some forward the Activity and others forward only the event data, depending
        // on what the SDK method signature accepts.
        AwInSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        AwInSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AwInSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AwInSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        AwInSDK.getInstance().onStop(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        AwInSDK.getInstance().onDestroy(activity);
    }

    /**
     * 窗口聚焦事件
     *
     * @param activity
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        AwInSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * 监听处理权限申请回调
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        AwInSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 将新Intent转发给SDK
     *
     * @param activity
     * @param newIntent
     */
    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        AwInSDK.getInstance().onNewIntent(newIntent);
    }

    /**
     * 将Activity结果转发给SDK
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AwInSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public Activity getCurActivity() {
        return activity;
    }

    /**
     * 初始化SDK
     *
     * @param callback
     */
    public void initSdk(int callback) {

        // The id is stored before initialization starts, because the init result arrives later and
        // asynchronously through the privacy listener's onAgree.
        initCallback = callback;
        Log.d(" norroNo--", "initSdk ");

        // The worker thread only posts a message. onInitSdk then runs inside
        // mHandler.handleMessage, on the thread whose Looper backed mHandler when the plugin was
        // constructed, rather than on the thread that called initSdk.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = SDK_INIT;
                mHandler.sendMessage(message);  //发送message信息
            }
        };
        Thread thread = new Thread(runnable);//子线程
        thread.start();//线程启动

    }

    /**
     * 开始游戏登录入口
     *
     * @param callback
     */
    public void startLogin(int callback) {
        Log.d("norroNo----", "startLogin");
        // The id is stored before startLogin because the outcome comes back through the
        // LoginListener set in onInitSdk. A success goes to this id, and a failure goes to
        // loginFailCallBack instead.
        loginCallback = callback;
        AwInSDK.getInstance().startLogin();
    }

    public void fastLogin(int callback) {
        loginCallback = callback;
    }

    @Override
    public void setId(String id) {

    }

    /**
     * 进入游戏主界面
     *
     * @param serverID
     * @param userRole
     */
    public void enterGameMain(String serverID, String userRole) {
        Log.d("norroNo----", "enterGameMain");
        // Note the argument order. The SDK receives the role first and the server id second, which
        // is the reverse of this method's parameters.
        AwInSDK.getInstance().enterGameMain(userRole, serverID);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        Log.d("norroNo----", "showSwitchAccountDialog");
    }

    /**
     * 绑定账号
     */
    public void bindAccount() {
        Log.d("norroNo----", "bindAccount");
    }

    /**
     * 显示隐私政策
     *
     * @param id
     */
    public void showAgreementDialogPop(String id) {
        Log.d("norroNo----", "showAgreementDialogPop");

    }

    /**
     * 游戏退出（渠道登出接口）
     */
    public void logout() {
        Log.d("norroNo----", "logout");
    }

    /**
     * 渠道账号注销
     */
    public void accountDelete() {
        Log.d("norroNo----", "accountDelete");
        AwInSDK.getInstance().accountDelete();
    }

    public void setLogoutCallback(int callback) {
        Log.d("norroNo----", "setLogoutCallback");
        logoutCallback = callback;
    }

    public void setAuthCallback(int callback) {
        Log.d("norroNo----", "setAuthCallback");
        authCallback = callback;
    }

    public void setShowAuthCallback(int callback) {
        Log.d("norroNo----", "setShowAuthCallback");
        showAuthCallback = callback;
    }

    public void setIndulgeHintCallback(int callback) {
        Log.d("norroNo----", "setIndulgeHintCallback");
        showIndulgeHintCallback = callback;
    }

    public void setPayCallback(int payCallback) {
        payCallBck = payCallback;
    }

    public void setInitAdSdkCallBack(int callBack) {
        initAdSdkCallBack = callBack;
    }

    public void setLoginFailCallBack(int callBack) {
        loginFailCallBack = callBack;
    }

    public void setQueryLocalPriceInappCB(int callBack) {
        queryLocalPriceInappCB = callBack;
    }

    public void setUnreadMessageCB(int callBack) {
        unreadMessageCb = callBack;
    }

    /**
     * 游戏发起支付接口
     */
    public void pay(String json) {
        // Expects a JSON object with orderNum, price, name, goodsId, priceId, payType, notifyUrl,
        // serverId, roleId and roleLevel. Any key that is absent reads as null. The result is not
        // returned here; it comes back through the PayListener.
        PayData payData = new PayData();

        JSONObject jsonResult = JSON.parseObject(json);
        String orderNum = jsonResult.getString("orderNum");
        Double price = jsonResult.getDouble("price");
        String Name = jsonResult.getString("name");
        String goodsId = jsonResult.getString("goodsId");
        String priceId = jsonResult.getString("priceId");

        String payType = jsonResult.getString("payType");

        // When priceId is present it replaces goodsId as the product id. For example, goodsId "g1"
        // with priceId "p9" sends product_id "p9".
        if (priceId != null) {
            goodsId = priceId;
        }

        String nofifyurl = jsonResult.getString("notifyUrl");
        String serverID = jsonResult.getString("serverId");
        String userRole = jsonResult.getString("roleId");
        Integer roleLvl = jsonResult.getInteger("roleLevel");

        // The same price is used for both the charged amount and the USD amount, and the unit is
        // fixed to "USD", so callers must supply a price in dollars.
        payData.amount = price;//实际金额
        payData.amount_usd = price;//美元金额
        payData.product_name = Name;//商品名
        payData.product_id = goodsId;//商品id
        payData.amount_unit = "USD";
        payData.notify_url = nofifyurl;//游戏服务器通知地址
        payData.orderNum = orderNum;
        // site_uid comes from the last successful login, not from the JSON.
        payData.site_uid = account;

        PayExtData payExtData = new PayExtData();
        payExtData.server_id = serverID;
        payExtData.role_id = userRole;
        payExtData.role_level = roleLvl;

        Log.d("norroNo payType----", payType);

        // Only the exact string "1" selects a subscription. Any other value, such as "0" or "2",
        // produces an in-app order.
        if (payType.equals("1")) {
            Log.d("norroNo orderType----", "SUBS");
            payData.orderType = "subs";
        } else {
            Log.d("norroNo orderType----", "INAPP");
            payData.orderType = "inapp";
        }

        // The server, role and level details travel as a JSON string in ext, alongside the order,
        // so they reach the game server's notification.
        payData.ext = FastJsonUtils.toJson(payExtData);//这个是游戏服务器通知需要带的参数
        Log.d("norroNo pay----", "goodsId:" + goodsId);
        Log.d("norroNo pay----", "price:" + price);
        AwInSDK.getInstance().pay(payData);
    }


    public void sendLoginMessage(String message) {
        // These send helpers are called from the listeners registered in onInitSdk. Each one
        // forwards the text only when Unity has registered an id for that channel.
        if (loginCallback != -1)
            UnityBridge.getInstance().sendMessage(loginCallback, message);
    }

    public void sendLogoutMessage(String message) {
        if (logoutCallback != -1)
            UnityBridge.getInstance().sendMessage(logoutCallback, message);
    }

    public void sendAuthMessage(String message) {
        if (authCallback != -1)
            UnityBridge.getInstance().sendMessage(authCallback, message);
    }

    public void sendShowAuthMessage(boolean ret, boolean isForce) {
        // The two flags are encoded as "ret|isForce". For example, ret=true and isForce=false
        // gives "true|false".
        String msg = ret ? "true" : "false";
        msg = isForce ? msg.concat("|true") : msg.concat("|false");
        if (showAuthCallback != -1)
            UnityBridge.getInstance().sendMessage(showAuthCallback, msg);
    }

    public void sendShowIndulgeHintMessage() {
        if (showIndulgeHintCallback != -1)
            UnityBridge.getInstance().sendMessage(showIndulgeHintCallback, "msg");
    }

    private static final int SDK_INIT = 6;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread when the field
     * initializer runs. That binding decides which thread runs onInitSdk.
     */
    private Handler mHandler = new Handler() { //重写这个方法
        @Override
        public void handleMessage(Message msg) {      //处理消息
            // SDK_INIT (6) is the only message handled; any other value of what is ignored.
            if (msg.what == SDK_INIT) {

                onInitSdk();
            }
        }
    };

    public void getCommunityVipInfo(int hashcode) {
        Log.d("norroNo----", "getCommunityVipInfo hashCode=" + hashcode);

    }

    public void showWebViewDialog(String url) {

    }

    public void bingWeChat(int hashCode) {

    }

    public void indentCheck(int roleId, String s) {

    }

    public void applyAuthName(int i, String str, String s1) {

    }

    public void showAuthNameDialog(int str) {

    }


    /**
     * Listeners must be registered before initSDK so that no early login, pay, ad or privacy event
     * is missed. This method reads the activity, so onCreate has to run first.
     */
    public void onInitSdk() {
        Log.d("norroNo----", "initSdk");
        Log.d("norroNo----", "initSdk222");
        AwInSDK.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess(LoginResultBean.DataBean loginResult) {

                Log.d("norroNo--sdk LoginSuc =", FastJsonUtils.toJson(loginResult));
                // The account is cached for later pay calls before the login JSON is forwarded to
                // Unity.
                account = loginResult.account;

                sendLoginMessage(FastJsonUtils.toJson(loginResult));

            }

            @Override
            public void onLogout(int loginCode) {
                Log.d("norroNo--sdk logoutType", String.valueOf(loginCode));

                sendLogoutMessage(String.valueOf(loginCode));

            }

            @Override
            public void onBindResult(LoginResultBean.DataBean loginResult) {
                Log.d("awGamesdk onBindResult=", FastJsonUtils.toJson(loginResult));
            }

            @Override
            public void onLoginFail(String msg) {
                Log.d("onLoginFail msg=", msg);

                if (loginFailCallBack != -1) {
                    UnityBridge.getInstance().sendMessage(loginFailCallBack, msg);
                }
            }

        });
        AwInSDK.getInstance().setPayListener(new PayListener() {
            @Override
            public void onPaySuccess(String orderNum, String sdkOrderId, String payType) {

                Log.d("norroNo----", "onPaySuccessBack errMsg=" + orderNum + "~" + sdkOrderId + "~" + payType);

                // Unity gets "1" for success, "0" for cancel, and msg for failure. A failure with
                // a null msg also sends "0", so it cannot be told apart from a cancel.
                if (payCallBck != -1)
                    UnityBridge.getInstance().sendMessage(payCallBck, "1");


            }

            @Override
            public void onPayFail(String orderNum, String sdkOrderId, String payType, String msg) {
                if (payCallBck != -1) {
                    Log.d("norroNo----", "onPayFailBack errMsg=" + msg);
                    // A failure message replaces "0" when one is present, so Unity treats any
                    // value other than "1" or "0" as a failure text.
                    UnityBridge.getInstance().sendMessage(payCallBck, msg == null ? "0" :msg);
                }
            }

            @Override
            public void onPayCancel(String orderNum) {
                if (payCallBck != -1)
                    UnityBridge.getInstance().sendMessage(payCallBck, "0");
            }
        });

        AwInSDK.getInstance().setAwAdListener(new AwAdListener() {
            @Override
            public void initSuccess() {
                Log.d("AwAd--", "initSuccess");
                // This flag gates loadAd and showAd. initFailed resets it, so a later failure
                // re-blocks ads even after an earlier success.
                AD_InitSuccessed = true;
                if (initAdSdkCallBack != -1)
                    UnityBridge.getInstance().sendMessage(initAdSdkCallBack, "1");
            }

            @Override
            public void initFailed(String msg) {
                Log.d("AwAd--initFailed err:", msg);
                AD_InitSuccessed = false;
                if (initAdSdkCallBack != -1)
                    UnityBridge.getInstance().sendMessage(initAdSdkCallBack, "0");
            }

            @Override
            public void loadSuccess() {
                Log.d("AD", "Ad Load Success");
                if (loadAdCallBack != -1)
                    UnityBridge.getInstance().sendMessage(loadAdCallBack, "1");
            }

            @Override
            public void loadFailed(String msg) {
                Log.d("AD", "Ad Load Fail");
                if (loadAdCallBack != -1)
                    UnityBridge.getInstance().sendMessage(loadAdCallBack, "0");
            }

            @Override
            public void onVideoStart() {
                Log.d("AD", "onVideoStart");
                // The show channel uses "0" when the video starts, "2" when the reward is verified
                // and "1" when the video closes. Completion and clicks are only logged.
                if (showAdCallBack != -1)
                    UnityBridge.getInstance().sendMessage(showAdCallBack, "0");
            }

            @Override
            public void onVideoCompleted() {
                Log.d("AD", "onVideoCompleted");
            }

            @Override
            public void onVideoClosed() {
                Log.d("AD", "onVideoClosed");
                // Unity receives "1" when the ad closes, whether or not onRewardVerify sent "2"
                // beforehand.
                if (showAdCallBack != -1)
                    UnityBridge.getInstance().sendMessage(showAdCallBack, "1");
            }

            @Override
            public void onAdClick() {
                Log.d("AD", "onAdClick");
            }

            @Override
            public void onRewardVerify() {
                Log.d("AD", "onRewardVerify");
                // Only this "2" signals that the reward was verified, so Unity should grant
                // rewards on it rather than on close.
                if (showAdCallBack != -1)
                    UnityBridge.getInstance().sendMessage(showAdCallBack, "2");
            }
        });
        AwInSDK.getInstance().setAiHelperMessageListener(new AiHelperMessageListener() {
            @Override
            public void unreadMessage(int count) {
                String unreadCont = String.valueOf(count);
                Log.d("norroNo unreadMessage=", unreadCont);
                if (unreadMessageCb != -1)
                    UnityBridge.getInstance().sendMessage(unreadMessageCb, unreadCont);
            }
        });
        // Init success is reported only when the user agrees to the privacy terms. Rejection sends
        // nothing, so the init callback never fires in that case.
        AwInSDK.getInstance().setAwPrivacyListener(new AwPrivacyListener() {
            @Override
            public void onAgree() {
                Log.d("norroNo----", "onAgree Privacy");
                // Sends "1" to the id stored by initSdk. This is the only place in this code where
                // an init result is delivered.
                sendInitMessage("1");
            }

            @Override
            public void onReject() {

            }
        });
        // isInitSdk becomes true once initSDK has been called, not when privacy agreement arrives.
        // It only shows that initialization was started.
        AwInSDK.getInstance().initSDK(activity);
        isInitSdk = true;
    }

    /**
     * This flag is static and public, and the only write to it is in onInitSdk.
     */
    public static boolean isInitSdk = false;

    public static void sendInitMessage(String message) {
        Log.d("initCallback----", message);
        // The message is logged even when no id is registered, but it is delivered only when
        // initCallback is not -1.
        if (initCallback != -1) UnityBridge.getInstance().sendMessage(initCallback, message);
    }

    public void loadAd(String sceneId, int timeOut, int loadAdCallBack) {
        Log.d("norroNo-AD ", "loadAd");
        this.loadAdCallBack = loadAdCallBack;
        // The id is stored before the gate check, so the "-2" reply also uses it. The gate
        // reflects the ad SDK init result, not whether an ad is ready.
        if (!AD_InitSuccessed) {
            Log.d("norroNo-AD ", "广告SDK初始化失败！");
            if (this.loadAdCallBack != -1)
                UnityBridge.getInstance().sendMessage(this.loadAdCallBack, "-2");
            return;
        }
        Log.d("norroNo-AD ", "loadAd11111111");
        // The SDK load call is moved to the UI thread; its result later arrives on the ad listener
        // as "1" or "0" on loadAdCallBack.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AwInSDK.getInstance().loadAd(sceneId, timeOut);
            }
        });
    }

    public void showAd(String sceneId, String placeId, int showAdCallBack) {
        Log.d("norroNo-AD ", "showAd");
        this.showAdCallBack = showAdCallBack;
        if (!AD_InitSuccessed) {
            Log.d("norroNo-AD ", "广告SDK初始化失败！");
            if (this.showAdCallBack != -1)
                UnityBridge.getInstance().sendMessage(this.showAdCallBack, "-2");
            return;
        }
        // The show request runs on the UI thread, and show progress comes back through the ad
        // listener on showAdCallBack.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AwInSDK.getInstance().showAd(sceneId, placeId);
            }
        });
    }

    public void adPeport(String json) {
        AdReportData adReportData = new AdReportData();

        // Maps the capitalized JSON keys Id, Type, Platform, Status and Place onto the report
        // fields. Missing keys leave those fields null.
        JSONObject jsonObject = JSON.parseObject(json);
        adReportData.ad_id = jsonObject.getString("Id");
        adReportData.ad_type = jsonObject.getString("Type");
        adReportData.ad_platform = jsonObject.getString("Platform");
        adReportData.status = jsonObject.getInteger("Status");
        adReportData.ad_place = jsonObject.getString("Place");
        // The ad report goes through AccountSwitcher rather than the AwInSDK singleton.
        AccountSwitcher.report(adReportData);

        Log.d("norroNo----adReport", json);
    }

    public void gameReport(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        String reportType;
        Integer level;
        Long regTime;
        Long upTime;
        String serverId;
        String roleId;
        String ext;
        String nickName;
        HashMap<String, Object> hashMap;


        if (jsonObject.getString("reportType") != null) {
            reportType = jsonObject.getString("reportType");
        } else {
            reportType = "custom";
        }
        if (jsonObject.getInteger("level") != null) {
            level = jsonObject.getInteger("level");
        } else {
            level = 1;
        }
        // The timestamp is the current time in whole seconds, truncated. For example, 12345678 ms
        // becomes 12345. The JSON has no time field, so callers cannot supply one.
        upTime = System.currentTimeMillis() / 1000L;
        if (jsonObject.getLong("regTime") != null) {
            regTime = jsonObject.getLong("regTime");
        } else {
            regTime = 0L;
        }
        if (jsonObject.getString("serverId") != null) {
            serverId = jsonObject.getString("serverId");
        } else {
            serverId = "";
        }
        if (jsonObject.getString("roleId") != null) {
            roleId = jsonObject.getString("roleId");
        } else {
            roleId = "";
        }
        if (jsonObject.getString("nickName") != null) {
            nickName = jsonObject.getString("nickName");
        } else {
            nickName = "";
        }
        if (jsonObject.getString("ext") != null) {
            ext = jsonObject.getString("ext");
        } else {
            ext = "";
        }

        // A missing reportType defaults to "custom". For any other type, the role fields, with
        // their defaults (level 1, regTime 0, empty strings), are reported under that type name.
        if (!reportType.equals("custom")) {
            hashMap = new HashMap<>();
            hashMap.put("level", level);
            hashMap.put("time", upTime);//时间戳
            hashMap.put("regTime", regTime);
            hashMap.put("serverId", serverId);
            hashMap.put("roleId", roleId);
            hashMap.put("nickName", nickName);
            hashMap.put("ext", ext);
            AwInSDK.getInstance().platformEventReport(reportType, hashMap);
            Log.d("norroNo--gameReport1 reportType", reportType);
            Log.d("norroNo--gameReport1", JSON.toJSONString(hashMap));

        } else {
            // Custom reports take everything from ext, which must itself be a JSON string with
            // event_name and event_properties. An empty or missing ext means nothing is reported.
            if (!ext.isEmpty()) {
                JSONObject ext_jsonObject = JSON.parseObject(ext);
                String event_name;
                String event_properties;
                if (ext_jsonObject.getString("event_name") != null) {
                    event_name = ext_jsonObject.getString("event_name");
                } else {
                    event_name = "";
                }
                if (ext_jsonObject.getString("event_properties") != null) {
                    event_properties = ext_jsonObject.getString("event_properties");
                } else {
                    event_properties = "";
                }

                // event_properties is a JSON string that is converted to a map before reporting.
                // Missing names or properties are passed as empty strings.
                AwInSDK.getInstance().platformEventReport(event_name, FastJsonUtils.toMap(event_properties));
                Log.d("norroNo--gameReport2 event_name", event_name);
                Log.d("norroNo--gameReport2 event_properties", event_properties);
            }

        }
    }

    public void exchangeGameProp(String params, int exchangeGameCodeCallBack) {
        Log.d("aw--exchangeGameProp:", params);
        // The fields are positional: code, actorId, actorName, level and recharge. For example,
        // "ABC,42,Hero,10,0" gives code "ABC", actorId 42, level 10 and recharge 0. A comma inside
        // the name would shift the later fields.
        String[] fields = params.split(",");
        String redemptionCode = fields[0];
        Long actorId = Long.parseLong(fields[1]);
        String actorName = fields[2];
        int level = Integer.parseInt(fields[3]);
        int recharge = Integer.parseInt(fields[4]);
        BcRedemptionBodyBean bcRedemptionBodyBean = new BcRedemptionBodyBean();
        bcRedemptionBodyBean.actorId = actorId;
        bcRedemptionBodyBean.actorName = actorName;
        bcRedemptionBodyBean.level = level;
        bcRedemptionBodyBean.recharge = recharge;
        this.exchangeGameCodeCallBack = exchangeGameCodeCallBack;
        // The result reaches Unity only through this callback; only onSuccessResult is handled
        // here.
        AwInSDK.getInstance().exchangeGameProp(redemptionCode, bcRedemptionBodyBean, new ExchangeGamePropCallback() {
            @Override
            public void onSuccessResult(String data) {
                Log.d("exchangeGameProp CB:", data);
                // The field is read when the result arrives, so a newer exchangeGameProp call made
                // in the meantime redirects this result to the newer id.
                if (AwInSdkPlugin.this.exchangeGameCodeCallBack != -1)
                    UnityBridge.getInstance().sendMessage(AwInSdkPlugin.this.exchangeGameCodeCallBack, data);
            }
        });
    }

    public void switchPlatform(int platform) {
        Log.d("norroNo--switchPlatform", String.valueOf(platform));
        AwInSDK.getInstance().switchPlatform(platform);
    }

    public void bindPlatform(int platform) {
        Log.d("norroNo bindPlatform:", String.valueOf(platform));
        AwInSDK.getInstance().bindPlatform(platform);
    }

    public void reviewStart() {
        Log.d("norroNo----", "reviewStart");
        AwInSDK.getInstance().reviewStart(activity);
    }

    public void showRPA() {
        AwInSDK.getInstance().showRPA("E001");
    }

    public void openGooglePlay() {
        AwInSDK.getInstance().openGooglePlay(activity);
    }

    public void queryLocalPriceInapp(String json) {
        Log.d("norrono----queryLocal", json);
        List<String> skus = new ArrayList<>();
        // The input is a comma-separated list of product ids. For example, "a,b" queries
        // ["a","b"]. The local prices come back as a single JSON string that is forwarded
        // unchanged.
        String[] skuids = json.split(",");
        for (int i = 0; i < skuids.length; i++) {
            skus.add(skuids[i]);
        }
        // The callback reads queryLocalPriceInappCB at the time of the answer, and that id is set
        // separately through setQueryLocalPriceInappCB.
        AwInSDK.getInstance().queryLocalPriceInapp(skus, new InquireLisener() {
            @Override
            public void localPriceResult(String json) {
                Log.d("norrono--queryLocal json", json);
                if (queryLocalPriceInappCB != -1)
                    UnityBridge.getInstance().sendMessage(queryLocalPriceInappCB, json);
            }
        });
    }

    public void getQuestionnaireData(String roleId, float payNum, int questionnaireCb) {
        Log.d("getQuestionnaireData roleId=", roleId);
        Log.d("getQuestionnaireData payTotalNum=", String.valueOf(payNum));
        this.questionnaireCb = questionnaireCb;
        // As with the exchange callback, the id is read when the result arrives, so only the most
        // recent questionnaire request's id receives the JSON.
        AwInSDK.getInstance().getQuestionnaireData(roleId, payNum, new QuestionnaireCallback() {
            @Override
            public void onSuccessResult(String json) {
                Log.d("getQuestionnaire-json", json);
                if (AwInSdkPlugin.this.questionnaireCb != -1)
                    UnityBridge.getInstance().sendMessage(AwInSdkPlugin.this.questionnaireCb, json);
            }
        });
    }

    HashMap map;

    // 故意访问未初始化的map以触发崩溃测试
    public void crashtest() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("norroNo----", "crashtest");
                map.get("test");
            }
        });
    }
}
