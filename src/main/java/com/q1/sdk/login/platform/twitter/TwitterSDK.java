/*
 * Adds Twitter as a login platform with two flows: OAuth 1.0a (fetch a request token, let the user
 * authorize in a page, then exchange the verifier for an access token) and an OAuth 2 style
 * authorize URL. appInit reads the credentials from string resources and sets mInit, which every
 * later step checks first. login picks a flow from stored boolean flags. The V1 flow keeps the
 * request token in authToken for dispatchTwitterAuthorizeResult, and the V2 flow keeps mState for
 * dispatchTwitterLoginSuccess to compare. Each outcome reaches platformLoginCallback through the
 * public dispatch methods, which also send success, fail or cancel report events.
 */
package com.q1.sdk.login.platform.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.util.ResUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.login.LoginPlatformFun;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.platform.twitter.v1.OAuth1aParameters;
import com.q1.sdk.platform.twitter.v1.TwitterAuthConfig;
import com.q1.sdk.platform.twitter.v1.TwitterAuthToken;
import com.q1.sdk.platform.twitter.v1.TwitterLoginUrlCallback;
import com.q1.sdk.platform.twitter.v1.UrlUtils;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.TreeMap;
import java.util.UUID;

public class TwitterSDK extends LoginPlatformFun {

    /**
     * Default V2 authorize URL template, replaced by a stored "twitterV2URL" string when present.
     * getLoginUrl fills the ${client_id}, ${redirect_uri} and ${state} placeholders, and
     * dispatchTwitterLoginSuccess checks for ${state} in the active template to decide whether to
     * verify state.
     */
    private static final String DEFAULT_URL = "https://twitter.com/i/oauth2/authorize" +
            "?response_type=code" +
            "&client_id=${client_id}" +
            "&redirect_uri=${redirect_uri}" +
            "&scope=tweet.read%20users.read%20follows.read%20offline.access" +
            "&state=${state}" +
            "&code_challenge=challenge" +
            "&code_challenge_method=plain";

    /**
     * Default OAuth 1.0a endpoints, each replaceable by a stored string; the authorize and
     * access-token templates carry a placeholder that is filled at runtime.
     */
    private static final String DEFAULT_URL_REQUEST_TOKEN_V1 = "https://api.twitter.com/oauth/request_token";
    private static final String DEFAULT_URL_AUTHORIZE_V1 = "https://api.twitter.com/oauth/authorize?oauth_token=${oauth_token}";
    private static final String DEFAULT_URL_ACCESS_TOKEN_V1 = "https://api.twitter.com/oauth/access_token?oauth_verifier=${oauth_verifier}";

    /**
     * Request code for the external-browser V2 login; onActivityResult matches it only to log the
     * return.
     */
    private static final int REQ_TWITTER = 95953;

    private Context mContext;
    /**
     * Stays false until appInit finds usable credentials; login, init and onActivityResult do
     * nothing else while it is false.
     */
    private boolean mInit = false;
    /**
     * Built only when appInit succeeds; both OAuth 1.0a requests are signed with it.
     */
    private TwitterAuthConfig twitterAuthConfig;
    /**
     * Request token from the first V1 step, reused to sign the access-token exchange, so
     * dispatchTwitterAuthorizeResult relies on an earlier successful getLoginUrlV1 on this same
     * instance.
     */
    private TwitterAuthToken authToken;
    // the state of the V2 login in progress, which its callback must carry back
    private String mState;

    /**
     * 应用初始化
     */
    @Override
    public void appInit(CommonConfig config, Application application) {
        super.appInit(config, application);
        // Must be set before the three credential readers run, because they resolve resources
        // through mContext.
        mContext = application;
        mInit = true;

        String twitterClientId = twitterClientId();
        String twitterConsumerKey = twitterConsumerKey();
        String twitterConsumerSecret = twitterConsumerSecret();
        // Fails only when there is no client id and the V1 key/secret pair is incomplete; e.g. a
        // client id with no key or secret still succeeds, and the config is then built with empty
        // strings for the missing values.
        if (TextUtils.isEmpty(twitterClientId) && (TextUtils.isEmpty(twitterConsumerKey)|| TextUtils.isEmpty(twitterConsumerSecret))) {
            mInit = false;
            SDKReporterUtils.track(FunctionConstants.LOGIN, PlatformConstants.Twitter, "twitter_login_init_fail", ParamsHelper.createParams("msg", "Cannot config twitter clientId in string.xml"));
            LogUtils.e(TAG, "Twitter Login 初始化失败");
        }else{
            twitterAuthConfig = new TwitterAuthConfig(twitterConsumerKey,twitterConsumerSecret,twitterClientId);
            SDKReporterUtils.track(FunctionConstants.LOGIN, PlatformConstants.Twitter, "twitter_login_init_suc");
            LogUtils.i(TAG, "Twitter Login 初始化成功");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i(TAG, "TwitterSDK, onCreate()");
        // init only repeats the success report event, and only when appInit succeeded.
        init();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mInit) {
            return;
        }
        if (requestCode == REQ_TWITTER) {
            LogUtils.d(TAG, "TwitterSDK:onActivityResult,twitter登录页面返回");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onRestart() {
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        // Without init, the failure goes through dispatchTwitterLoginError so the caller still
        // gets onFailed and a fail report.
        if (!mInit) {
            dispatchTwitterLoginError(new LoginError(
                    getPlatform(),
                    "1000",
                    "开发者提示：Twitter平台初始化失败，请检查SDK集成是否正确。注意Twitter v1登录需要配置Q1_BC_TWITTER_CONSUMER_KEY和Q1_BC_TWITTER_CONSUMER_SECRET，V2登陆需要配置Q1_BC_TWITTER_CLIENT_ID",
                    LoginErrorType.TWITTER_INIT_ERROR)
            );
            return;
        }

        LogUtils.d(TAG, "twitter login");
        // The top activity hosts both flows; the V1 callback captures it and launches only after
        // the network response arrives.
        Activity activity = ActivityManager.getInstance().getTopActivity();

        SDKReporterUtils.track(FunctionConstants.LOGIN, PlatformConstants.Twitter, "twitter_launch_login");
        SDKReporterUtils.platformCall(PlatformConstants.Twitter.getPlatformTag(), FunctionConstants.LOGIN);

        // "twitterTypeCONTROL" true selects V1; otherwise V2, where "twitterV2CONTROL" chooses an
        // external ACTION_VIEW intent over TwitterLoginActivity.
        if (SpUtils.getBoolean("twitterTypeCONTROL")) {
            //调用twitter的V1版本登录
            getLoginUrlV1(new TwitterLoginUrlCallback() {
                @Override
                public void callback(String urlV1) {
                    LogUtils.d(TAG, "login,url=" + urlV1);
                    TwitterLoginActivity.launch(activity, urlV1);
                }
            });
        }else{
            // A new random state for every V2 attempt, set before getLoginUrl so ${state} is
            // filled; it overwrites the previous one, so a result from an older attempt fails the
            // state check.
            mState = UUID.randomUUID().toString();
            if (SpUtils.getBoolean("twitterV2CONTROL")) {
                //调用twitter的V2版本登录
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getLoginUrl()));
                activity.startActivityForResult(intent, REQ_TWITTER);
            }else{
                TwitterLoginActivity.launch(activity, getLoginUrl());
            }
            // Builds the URL again for logging; it matches the launched one because mState has not
            // changed.
            LogUtils.d(TAG, "login,url=" + getLoginUrl());
        }

    }

    //获取Twitter V1版本的登录URL
    //first,先获取一个令牌，然后使用令牌拼接登录需要的url
    private void getLoginUrlV1(TwitterLoginUrlCallback loginUrlCallback) {
        // First V1 leg: ask for a request token, then turn it into the authorize URL passed to
        // loginUrlCallback.
        String requestTokenUrl = SpUtils.getString("twitterV1RequestURL",DEFAULT_URL_REQUEST_TOKEN_V1);

        String redirect_url = "bctw://" + ActivityManager.getInstance().getApplication().getPackageName() +".callback";
        // No token yet (null) because this request is what obtains one.
        OAuth1aParameters oAuth1aParameters = new OAuth1aParameters(
                twitterAuthConfig,
                null,
                redirect_url,
                "GET",
                requestTokenUrl,
                null
        );
        oAuth1aParameters.requestTwitterApi(new ResponseCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d(TAG,"getLoginUrlV1, request_token success");

                // The response is read as form-encoded parameters; both keys must appear, or login
                // fails with "1002".
                if(result.contains("oauth_token") && result.contains("oauth_token_secret")){
                    TreeMap<String, String> treeMap = UrlUtils.getQueryParams(result,true);
                    // Kept for the access-token step, which needs this token to sign its request.
                    authToken = new TwitterAuthToken(treeMap.get("oauth_token"),treeMap.get("oauth_token_secret"));
                    //构建一个跳转到twitter授权页面的API，开发者通过浏览网页完成授权登录即可获取到授权码
                    String url = SpUtils.getString("twitterV1AuthorizeURL",DEFAULT_URL_AUTHORIZE_V1);
                    url = url.replace("${oauth_token}",treeMap.get("oauth_token"));
                    // The callback runs only on this path; every failure goes to
                    // dispatchTwitterLoginError instead, so no login page opens.
                    loginUrlCallback.callback(url);
                }else{
                    LoginError loginError = new LoginError(
                            getPlatform(),
                            "1002",
                            "request_token success but result not contains oauth_token or oauth_token_secret",
                            LoginErrorType.TWITTER_LOGIN_FAIL);
                    dispatchTwitterLoginError(loginError);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                LogUtils.d(TAG,"getLoginUrlV1, request_token fail ："+e.getMessage());
                // The HTTP-side int code is passed through as the error code.
                LoginError loginError = new LoginError(
                        getPlatform(),
                        code,
                        "request_token fail ："+e.getMessage(),
                        LoginErrorType.TWITTER_LOGIN_FAIL);
                dispatchTwitterLoginError(loginError);
            }
        });
    }

    //获取Twitter V2版本的登录URL
    private String getLoginUrl() {
        String url = SpUtils.getString("twitterV2URL",DEFAULT_URL);
        String clientId = twitterClientId();
        String redirect_url = "bctw://" + ActivityManager.getInstance().getApplication().getPackageName() +".callback";
        // Placeholders missing from a stored template are left as they are, since replace only
        // changes text it finds.
        url = url.replace("${client_id}", clientId).replace("${redirect_uri}", redirect_url).replace("${state}", mState);
        return url;
    }

    @Override
    public void logout() {

    }

    @Override
    public void requestApi(ExpandData expandData, ExpandCallback expandCallback) {

    }

    /**
     * 初始化
     */
    private void init() {
        if (!mInit) {
            return;
        }
        // Reports the same success event appInit sends, once per onCreate.
        SDKReporterUtils.track(FunctionConstants.LOGIN, PlatformConstants.Twitter, "twitter_login_init_suc");
    }

    /**
     * get Twitter client id
     */
    private String twitterClientId() {

        // Returns "" when the lookup throws or when the value equals the resource name, which is
        // treated as unconfigured.
        String clientId;
        try {
            clientId = ResUtils.getStringValue(mContext, "Q1_BC_TWITTER_CLIENT_ID");
        } catch (Exception | Error ignore) {
            return "";
        }
        // If the lookup returned null, equals throws, the catch swallows it and null is returned;
        // TextUtils.isEmpty in appInit treats that as empty.
        try {
            if (clientId.equals("Q1_BC_TWITTER_CLIENT_ID")) {
                return "";
            }
        } catch (Exception | Error ignore) {
        }
        return clientId;
    }

    /**
     * get Twitter consumer key
     */
    private String twitterConsumerKey() {

        // Same lookup rules as twitterClientId, for the V1 consumer key.
        String consumerKey;
        try {
            consumerKey = ResUtils.getStringValue(mContext, "Q1_BC_TWITTER_CONSUMER_KEY");
        } catch (Exception | Error ignore) {
            return "";
        }
        try {
            if (consumerKey.equals("Q1_BC_TWITTER_CONSUMER_KEY")) {
                return "";
            }
        } catch (Exception | Error ignore) {
        }
        return consumerKey;
    }


    /**
     * get Twitter consumer secret
     */
    private String twitterConsumerSecret() {

        // Same lookup rules as twitterClientId, for the V1 consumer secret.
        String consumerSecret;
        try {
            consumerSecret = ResUtils.getStringValue(mContext, "Q1_BC_TWITTER_CONSUMER_SECRET");
        } catch (Exception | Error ignore) {
            return "";
        }
        try {
            if (consumerSecret.equals("Q1_BC_TWITTER_CONSUMER_SECRET")) {
                return "";
            }
        } catch (Exception | Error ignore) {
        }
        return consumerSecret;
    }


    /**
     * 回调登录失败
     */
    public void dispatchTwitterLoginError(LoginError loginError) {
        LogUtils.e(TAG, "TwitterLoginError, loginError.getErrorMessage："+loginError.getErrorMessage());

        // Errors whose code equals the cancel type's code are reported as a cancel; all others as
        // a failure.
        if(TextUtils.equals(loginError.getErrorCode(),LoginErrorType.TWITTER_LOGIN_CANCEL.getCode())){
            SDKReporterUtils.platformCancel(PlatformConstants.Twitter.getPlatformTag(), FunctionConstants.LOGIN,
                    loginError.getErrorCode(),loginError.getZhTipMessage(),loginError.getDevCode(),loginError.getErrorMessage());
        }else{
            SDKReporterUtils.platformFail(PlatformConstants.Twitter.getPlatformTag(), FunctionConstants.LOGIN,
                    loginError.getErrorCode(),loginError.getZhTipMessage(),loginError.getDevCode(),loginError.getErrorMessage());
        }

        // With no callback set, the error is only logged and reported.
        if (platformLoginCallback != null) {
            platformLoginCallback.onFailed(loginError);
        }
    }

    //Twitter登录成功，返回token和其他用户的信息
    public void dispatchTwitterLoginSuccess(String token) {

        // State is checked only when the active template contains ${state}: the token is parsed as
        // query parameters and its "state" must equal mState, e.g. mState "abc" passes only with
        // state=abc. A null mState, meaning no V2 login was started, always fails.
        if (SpUtils.getString("twitterV2URL", DEFAULT_URL).contains("${state}")
                && (mState == null || !mState.equals(UrlUtils.getQueryParams(token, true).get("state")))) {
            dispatchTwitterLoginError(new LoginError(getPlatform(), "1002", "state mismatch", LoginErrorType.TWITTER_LOGIN_FAIL));
            return;
        }
        LogUtils.i(TAG, "TwitterLoginSuccess");
        SDKReporterUtils.platformSuc(PlatformConstants.Twitter.getPlatformTag(), FunctionConstants.LOGIN);
        // V2 result: the whole token string is sent as is, with an empty userId, the client id as
        // openAppId and the package name as ext.
        LoginParams loginParams = new LoginParams.LoginParamsBuilder()
                .token(token)
                .userId("")
                .openAppId(twitterClientId())
                .ext(ActivityManager.getInstance().getApplication().getPackageName())
                .constants(PlatformConstants.Twitter)
                .build();
        if (platformLoginCallback != null) {
            platformLoginCallback.onSucceed(loginParams);
        }
    }

    //Twitter登录成功，返回token和其他用户的信息
    public void dispatchTwitterLoginSuccessV1(String token, String userId) {

        LogUtils.i(TAG, "TwitterLoginSuccessV1");
        SDKReporterUtils.platformSuc(PlatformConstants.Twitter.getPlatformTag(), FunctionConstants.LOGIN);
        // V1 result: token is "oauth_token|oauth_token_secret", openAppId is the consumer key, and
        // ext stays empty.
        LoginParams loginParams = new LoginParams.LoginParamsBuilder()
                .token(token)
                .userId(userId)
                .openAppId(twitterConsumerKey())
                .ext("")
                .constants(PlatformConstants.Twitter)
                .build();
        if (platformLoginCallback != null) {
            platformLoginCallback.onSucceed(loginParams);
        }
    }

    //Twitter授权成功后返回的参数， 在这里换取access_token
    public void dispatchTwitterAuthorizeResult(String authorizeResult){
        LogUtils.d(TAG, ":dispatchTwitterAuthorizeResult, authorize result received");

        // Second V1 leg: the page result must carry both the token and the verifier, or login
        // fails without any network request.
        if(authorizeResult.contains("oauth_token") && authorizeResult.contains("oauth_verifier")){
            TreeMap<String, String> treeMap = UrlUtils.getQueryParams(authorizeResult,true);
            String url = SpUtils.getString("twitterV1AccessURL",DEFAULT_URL_ACCESS_TOKEN_V1);
            // The verifier goes into the access-token URL; the oauth_token from this result is not
            // used, and signing relies on the stored authToken.
            url = url.replace("${oauth_verifier}",treeMap.get("oauth_verifier"));
            // Signed with the request token from getLoginUrlV1; the empty string is the redirect,
            // which this exchange does not need.
            OAuth1aParameters oAuth1aParameters = new OAuth1aParameters(
                    twitterAuthConfig,
                    authToken,
                    "",
                    "GET",
                    url,
                    null
            );
            oAuth1aParameters.requestTwitterApi(new ResponseCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(String result) {
                    LogUtils.d(TAG, "dispatchTwitterAuthorizeResult, access_token success");

                    if(result.contains("oauth_token") && result.contains("oauth_token_secret")){
                        TreeMap<String, String> treeMap = UrlUtils.getQueryParams(result,true);
                        // Joins the token and secret with '|' into one string; user_id comes from
                        // the same response and is null if it is absent.
                        dispatchTwitterLoginSuccessV1(treeMap.get("oauth_token")+"|"+treeMap.get("oauth_token_secret"),treeMap.get("user_id"));
                    }else{
                        LoginError loginError = new LoginError(
                                getPlatform(),
                                "1002",
                                "access_token success but result not contains oauth_token or oauth_token_secret",
                                LoginErrorType.TWITTER_LOGIN_FAIL);
                        dispatchTwitterLoginError(loginError);
                    }
                }

                @Override
                public void onFailure(int code, Throwable e) {
                    LogUtils.d(TAG, "dispatchTwitterAuthorizeResult, access_token fail ："+e.getMessage());
                    LoginError loginError = new LoginError(
                            getPlatform(),
                            code,
                            "access_token fail ："+e.getMessage(),
                            LoginErrorType.TWITTER_LOGIN_FAIL);
                    dispatchTwitterLoginError(loginError);
                }
            });
        }else{
            LoginError loginError = new LoginError(
                    getPlatform(),
                    "1002",
                    "authorize result not contains oauth_token or oauth_verifier",
                    LoginErrorType.TWITTER_LOGIN_FAIL);
            dispatchTwitterLoginError(loginError);
        }
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Twitter;
    }
}
