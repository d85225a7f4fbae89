/*
 * Receives the redirect that ends a Twitter sign-in, closes the web login screen, and forwards the
 * redirect's query string to the registered TwitterSDK. onCreate does all the work in order: it
 * finishes TwitterLoginActivity, reads the query from the launching Intent's data Uri, routes it
 * through dealResult, then finishes itself, so this activity never stays on screen. The static
 * helpers convert between text and backslash-u escape sequences, and dealResult uses the decoder
 * on the normal login path.
 */
package com.q1.sdk.login.platform.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TwitterCallbackActivity extends Activity {

    private String TAG = "TwitterCallbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web login screen is closed before any result is dispatched, so it is already gone
        // when listeners react to the result.
        ActivityManager.getInstance().finishActivity(TwitterLoginActivity.class);
        String queryString = queryString(getIntent());
        dealResult(queryString);
        finish();
    }

    /**
     * This only replaces what getIntent returns and dispatches nothing, because the query is read
     * and handled once in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Picks one of three outcomes. If the stored "twitterTypeCONTROL" flag is true and a query
     * exists, the raw query goes to dispatchTwitterAuthorizeResult. Otherwise a non-empty query is
     * unicode-decoded and sent as a login success. An empty query, with or without the flag, ends
     * as a TWITTER_LOGIN_FAIL error with code "1002". Without a registered TwitterSDK nothing is
     * dispatched at all.
     */
    public void dealResult(String queryString) {
        TwitterSDK twitterSDK = (TwitterSDK) (LoginFunPlatformManager
                .getInstance().findSDK(PlatformConstants.Twitter));
        if (twitterSDK == null) {
            LogUtils.e(TAG, "TwitterCallbackActivity:dealResult,twitterSDK is null");
            return;
        }
        // 检查登陆授权方式
        if (SpUtils.getBoolean("twitterTypeCONTROL") && !TextUtils.isEmpty(queryString)) {
            twitterSDK.dispatchTwitterAuthorizeResult(queryString);
        } else {
            if (!TextUtils.isEmpty(queryString)) {
                queryString = unicodeStr2String(queryString);
                twitterSDK.dispatchTwitterLoginSuccess(queryString);
            } else {
                twitterSDK.dispatchTwitterLoginError(new LoginError(twitterSDK.getPlatform(),
                        "1002", "queryString is empty",
                        LoginErrorType.TWITTER_LOGIN_FAIL));
            }
        }
    }

    // 获取回调
    private String queryString(Intent intent) {
        // With no data Uri there is no redirect to read, and the empty string makes dealResult
        // report an error.
        Uri uri = intent.getData();
        if (uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        String queryString = uri.getQuery();
        String param = uri.getQueryParameter("param");
        LogUtils.d(TAG, "scheme: " + scheme);
        LogUtils.d(TAG, "host: " + host);
        LogUtils.d(TAG, "path: " + path);
        LogUtils.d(TAG, "queryString: " + queryString);
        LogUtils.d(TAG, "queryParameter: " + param);
        // Uri.getQuery returns null when the Uri has no query part, and TextUtils.isEmpty in
        // dealResult treats that the same as "".
        return uri.getQuery();
    }

    // 标准的unicode解码
    public static String unicodeStr2String(final String unicodeStr) {
        if (TextUtils.isEmpty(unicodeStr)) {
            LogUtils.w("StringUtil:unicodeStr2String, unicodeStr is empty");
            return "";
        }
        int length = unicodeStr.length();
        int count = 0;
        String regex = "\\\\u[a-f0-9A-F]{1,4}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(unicodeStr);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            String oldChar = matcher.group();
            String newChar = unicode2String(oldChar);
            // Searching from count finds this same occurrence, because find() moves left to right
            // past the tokens already copied.
            int index = unicodeStr.indexOf(oldChar, count);
            stringBuffer.append(unicodeStr.substring(count, index));
            stringBuffer.append(newChar);
            count = index + oldChar.length();
        }
        if (count > length) {
            LogUtils.w("StringUtil:unicodeStr2String, count > length");
            return "";
        }
        stringBuffer.append(unicodeStr.substring(count, length));
        return stringBuffer.toString();
    }

    /**
     * 标准unicode编码
     */
    public static String string2Unicode(final String string) {
        if (TextUtils.isEmpty(string)) {
            LogUtils.w("StringUtil:string2Unicode, string is empty");
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            stringBuffer.append("\\u" + Integer.toHexString(string.charAt(i)));
        }
        return stringBuffer.toString();
    }

    /**
     * 标准的unicode解码
     */
    public static String unicode2String(final String unicode) {
        if (TextUtils.isEmpty(unicode)) {
            LogUtils.w("StringUtil:unicode2String, unicode is empty");
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Splitting on the literal backslash-u leaves any text before the first marker in hex[0],
        // which the loop skips. Every remaining piece must be pure hex, or parseInt throws
        // NumberFormatException. unicodeStr2String only ever passes a single matched token.
        String[] hex = unicode.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            // Casting to char keeps the low 16 bits, which is enough for the four hex digits at
            // most that the decoder matches.
            stringBuffer.append((char) data);
        }
        return stringBuffer.toString();
    }

}
