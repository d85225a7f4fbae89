/*
 * Tests TwitterSDK directly, without the SdkRun flow. Each test sets the module up with an
 * Application whose resources decide which Twitter settings exist, attaches the recorder callback,
 * and then calls login or feeds callback URLs to TwitterCallbackActivity. Every result lands in
 * answers, so a test asserts the whole ordered sequence the module produced. twitterModule obtains
 * the module from the registry only after the provider and SDKApi.onAppCreate have run, and forces
 * V2 sign-in through the shared preference, so the order of its steps matters.
 */
package com.q1.sdk.login.platform.twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.content.Intent;
import android.net.Uri;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.SDKApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginFunPlatformManager;
import com.q1.sdk.login.LoginPlatformFun;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Twitter module's rules: its settings must be there, and how a callback URL is read. */
@RunWith(RobolectricTestRunner.class)
public class TwitterSDKTest {
    /** What the module answered: the token handed on, or "error code: message". */
    private final List<String> answers = new ArrayList<>();

    /**
     * Success is recorded as the token and failure as "code: message", so one list can compare
     * both kinds in order.
     */
    private final LoginPlatformFun.PlatformLoginCallback recorder = new LoginPlatformFun.PlatformLoginCallback() {
        @Override
        public void onSucceed(LoginParams loginParams) {
            answers.add(loginParams.token);
        }

        @Override
        public void onFailed(LoginError loginError) {
            answers.add(loginError.getErrorCode() + ": " + loginError.getErrorMessage());
        }
    };

    @Test
    public void missingTwitterSettingsAnswerTheInitError() {
        // a game whose resources lack the Q1_BC_TWITTER_* strings
        Application game = new Application() {
            {
                // The initializer attaches the test application as base context, so everything
                // delegates to it except the overridden package name.
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public String getPackageName() {
                return "com.example.game";
            }
        };
        TwitterSDK sdk = new TwitterSDK();
        sdk.appInit(null, game);
        sdk.platformLoginCallback = recorder;
        // The assert follows with no looper idle, so the init error is reported during the login
        // call itself; only the 5001 code prefix is checked, not the message.
        sdk.login();
        assertEquals(1, answers.size());
        assertEquals("5001", answers.get(0).substring(0, 4));
    }

    @Test
    public void eitherTheV2ClientIdOrTheV1KeyAndSecretIsEnough() {
        // a game whose resources have the client id but not the consumer key and secret
        Application app = RuntimeEnvironment.getApplication();
        Application game = new Application() {
            {
                attachBaseContext(app);
            }

            @Override
            public Resources getResources() {
                // A fresh Resources over the same assets; getIdentifier returns 0, Android's "not
                // found", for names starting with Q1_BC_TWITTER_CONSUMER, so key and secret are
                // missing while the client id remains.
                return new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String defType, String defPackage) {
                        return name.startsWith("Q1_BC_TWITTER_CONSUMER") ? 0 : super.getIdentifier(name, defType, defPackage);
                    }
                };
            }
        };
        TwitterSDK sdk = twitterModule(game);
        // login opens the sign-in page, so a running activity is set up first.
        Robolectric.buildActivity(Activity.class).setup();
        sdk.login();
        // no init error: the sign-in page is opened
        assertEquals(List.of(), answers);
    }

    @Test
    public void callbackQueryIsDecodedAndCheckedForTheSignInType() {
        TwitterSDK sdk = twitterModule(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        sdk.login();
        // The state is taken from the url of the page login started, so the first callback passes
        // the state check.
        String state = Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("url")).getQueryParameter("state");

        callBack("bctw://com.zalnovio.sdk.callback?state=" + state + "&code=c1&name=%5Cu5f20%5Cu4e09x");
        callBack("bctw://com.zalnovio.sdk.callback");
        // The flag is switched after login and still changes how the next callback is read, so the
        // type is checked at callback time; v1 needs both oauth_token and oauth_verifier.
        ActivityManager.getInstance().getApplication().getSharedPreferences("q1_sdk_sp", 0).edit()
                .putBoolean("twitterTypeCONTROL", true).commit();
        callBack("bctw://com.zalnovio.sdk.callback?oauth_token=t1");
        assertEquals(List.of("state=" + state + "&code=c1&name=\u5f20\u4e09x",
                "5003: queryString is empty",
                "5003: authorize result not contains oauth_token or oauth_verifier"), answers);
    }

    /** The module as the bc SDK registers it, set up with the game's settings, signing in with V2. */
    private TwitterSDK twitterModule(Application game) {
        // The provider is set up under its authority before onAppCreate; only then does findSDK
        // return the registered Twitter module.
        Robolectric.setupContentProvider(TwitterLoginProvider.class, "com.zalnovio.sdk.twitterprovider");
        SDKApi.getInstance().onAppCreate();
        // false selects V2, whose state and code callback the decoding test relies on.
        ActivityManager.getInstance().getApplication().getSharedPreferences("q1_sdk_sp", 0).edit()
                .putBoolean("twitterTypeCONTROL", false).commit();
        TwitterSDK sdk = (TwitterSDK) LoginFunPlatformManager.getInstance().findSDK(PlatformConstants.Twitter);
        sdk.appInit(null, game);
        sdk.platformLoginCallback = recorder;
        return sdk;
    }

    private static void callBack(String url) {
        // The intent goes straight to TwitterCallbackActivity, unlike TwitterLoginTest.callBack,
        // which resolves it through the manifest.
        Robolectric.buildActivity(TwitterCallbackActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
    }
}
