/*
 * Sends SDK server requests through ApiServices.getUserService(), each composed with
 * RxSchedulers.ioToMain() and checkResult(). sendRequest picks the endpoint by a numeric type.
 * sendAction and switchAccount end the session through LoginManager.handleLogout. report and
 * reportActive send reports whose answers only ReportObserver sees. applyConfig writes config
 * flags into SdkInitializer and FloatBallHelper.
 */
package app.sdk.api;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.ActiveReportData;
import com.zalnovio.sdk.bean.AdReportData;
import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.bean.ReportBodyBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.floatball.FloatBallHelper;
import com.zalnovio.sdk.net.ApiService;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.HashMap;
import java.util.Map;

import app.sdk.login.LoginManager;
import app.sdk.login.SdkInitializer;
import app.sdk.net.RxSchedulers;
import app.sdk.observer.PushResultObserver;
import app.sdk.observer.ReportObserver;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The requests that once went over the socket (game data, redeem code, logout, ad and activation
 * reports) sent over HTTP, account switching and applying the SDK config.
 */
public final class AccountSwitcher {
    /**
     * Key of the float ball page in the config's link list (like "Agreement" and "Privacy").
     */
    public static final String FLOAT_LINK_KEY = "Float";

    /**
     * Used for every JSON body here. The charset is part of the media type, so OkHttp encodes the
     * text as UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Posts json as the body of the request type: 207/206 read/save a game config value, 205/204
     * read/save the user's game data, 10090 redeems a code.
     */
    public static void sendRequest(int type, String json) {
        LogTool.d("sendRequest type:" + type + " json:" + json);
        // The json text is sent as given: it is not parsed or signed, unlike the logout and
        // activation calls.
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        ApiService service = ApiServices.getUserService();
        switch (type) {
            case 207:
                // Each known type shows the progress dialog before subscribing, and closing it is
                // left to the subscriber. The 10090 observer closes it first thing in onSuccess.
                ProgressDialogUtil.getInstance().show();
                service.getGameConfigData(body).compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.checkResult()).subscribe(new GameConfigCallback());
                break;
            case 206:
                ProgressDialogUtil.getInstance().show();
                service.saveGameConfigData(body).compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.checkResult()).subscribe(new SaveGameConfigCallback());
                break;
            case 205:
                ProgressDialogUtil.getInstance().show();
                service.getUserGameData(body).compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.checkResult()).subscribe(new GameUserDataCallback2());
                break;
            case 204:
                ProgressDialogUtil.getInstance().show();
                service.saveUserGameData(body).compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.checkResult()).subscribe(new SaveUserGameDataCallback2());
                break;
            case 10090:
                ProgressDialogUtil.getInstance().show();
                service.exchangeGameProp(body).compose(RxSchedulers.ioToMain())
                        .compose(RxSchedulers.checkResult())
                        .subscribe(new PushResultObserver<ExchangeGamePropBean>() {
                            @Override
                            public void onSuccess(ExchangeGamePropBean bean) {
                                ProgressDialogUtil.getInstance().close();
                                if (AwInSDK.exchangeGamePropCallback != null) {
                                    // Only bean.data is turned back into JSON for the game, not
                                    // the whole answer.
                                    AwInSDK.exchangeGamePropCallback.onSuccessResult(FastJsonUtils.toJson(bean.data));
                                }
                            }
                        });
                break;
            default:
                // An unknown type is only logged, and no dialog is shown for it.
                LogTool.e("unknown request type:" + type);
        }
    }

    /**
     * 3: the game logs the user out.
     */
    public static void sendAction(int action) {
        // Any action other than the game's own logout is logged and ignored.
        if (action != Constants.LogoutType.FROM_GAME) {
            LogTool.e("unknown action:" + action);
            return;
        }
        // The server is told with the token before the logout clears it.
        if (!Kits.Empty.check(SPUtils.getToken())) {
            // The request carries the base parameters plus the stored token, and is signed on the
            // next line.
            HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
            params.put("token", SPUtils.getToken());
            // The sign is the MD5 of the key-sorted parameters, as joined by getParamStr, followed
            // by APP_KEY. The sign is added only after hashing, so it is not part of what is
            // hashed.
            params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
            ApiServices.getUserService().logout(params).compose(RxSchedulers.ioToMain())
                    .compose(RxSchedulers.checkResult()).subscribe(new ReportObserver("logout"));
        }
        // The local logout runs at once, without waiting for the server call. It also runs when
        // there was no token, so no server call was made.
        LoginManager.handleLogout(action, false);
    }

    /**
     * @param type the logout type told to the game, see Constants.LogoutType
     */
    public static void switchAccount(int type) {
        LoginManager.handleLogout(type, true);
    }

    /**
     * Ad click/show/close, sent only when the config asks for client ad reports.
     */
    public static void report(AdReportData adReportData) {
        if (!SdkInitializer.isClientAdReport) {
            return;
        }
        // The ad data is serialised to JSON, and that text is wrapped in ReportBodyBean, which is
        // serialised again. The body therefore holds the ad report as a JSON string inside JSON.
        ReportBodyBean bean = new ReportBodyBean(FastJsonUtils.toJson(adReportData));
        RequestBody body = RequestBody.create(JSON_TYPE, FastJsonUtils.toJson(bean));
        ApiServices.getUserService().adReport(body).compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.checkResult()).subscribe(new ReportObserver("ad report"));
    }

    /**
     * Device activation, with the app and device fields.
     */
    public static void reportActive() {
        // ActiveReportData goes through JSON into a map so its fields become request parameters.
        // The base parameters are added afterwards and overwrite any field of the same name.
        Map<String, Object> params = FastJsonUtils.toMap(FastJsonUtils.toJson(new ActiveReportData()));
        params.putAll(HttpUtil.getBaseParamsMap());
        // Signed as in sendAction: the MD5 of the key-sorted parameters followed by APP_KEY.
        params.put("sign", MD5Util.md5Encode(HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY));
        ApiServices.getUserService().activeReport(params).compose(RxSchedulers.ioToMain())
                .compose(RxSchedulers.checkResult()).subscribe(new ReportObserver("active report"));
    }

    /**
     * Applies the parts of the server config not set by SdkInitializer.init: ads on, role info
     * hidden when role reports are off, and the float ball, shown when the link list has its page.
     */
    public static void applyConfig(SdkConfigBean.DataBean dataBean) {
        // A null config leaves every flag as it was.
        if (dataBean == null) {
            return;
        }
        SdkConfigBean.DataBean.AdBean adBean = dataBean.channel_ads;
        // Ads count as on when channel_ads has an admob or a max entry. With neither, or with no
        // channel_ads at all, adEnabled is set false.
        SdkInitializer.adEnabled = adBean != null && (adBean.admob != null || adBean.max != null);
        // Any is_role_report value other than 1 hides role info; only 1 shows it.
        SdkInitializer.hideRoleInfo = dataBean.is_role_report != 1;
        String floatUrl = null;
        if (dataBean.link != null) {
            for (SdkConfigBean.DataBean.LinkBean linkBean : dataBean.link) {
                // Links with an empty url are skipped. If several Float links have a url, the last
                // one wins.
                if (FLOAT_LINK_KEY.equals(linkBean.key) && !Kits.Empty.check(linkBean.url)) {
                    floatUrl = linkBean.url;
                }
            }
        }
        // Both fields are always written. A config without a usable Float link clears an earlier
        // float URL and hides the ball.
        FloatBallHelper.FLOAT_URL = floatUrl;
        FloatBallHelper.isShowFloat = floatUrl != null;
    }
}
