/*
 * Drives Twitter sign-in end to end through SdkRun's shared plugin and server. After a guest
 * login, switchPlatform(3) starts TwitterLoginActivity, whose intent carries the authorize url. A
 * redirect delivered to TwitterCallbackActivity then either completes the login or refuses it. A
 * callback is accepted only when its state query parameter matches the one in that url. A
 * mismatch, the close button and the back key all report to the fail callback registered under 3.
 * openTwitterPage and callBack are static so TwitterV1LoginTest can reuse them.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.login.platform.twitter.R;
import com.q1.sdk.login.platform.twitter.TwitterCallbackActivity;
import com.q1.sdk.login.platform.twitter.TwitterLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import localserver.SdkRun;

/** Twitter sign-in: the project's own module signs in through its two activities. */
@RunWith(RobolectricTestRunner.class)
public class TwitterLoginTest extends SdkRun {

    @Test
    public void twitterSignInLogsInThroughTheCallbackAndCancelsOnCloseOrBack() {
        init();
        // The guest account is kept so the Twitter login can be shown to land on that same
        // account.
        String guest = JSON.parseObject(login()).getString("account");
        plugin.setLoginFailCallBack(3);

        TwitterLoginActivity page = openTwitterPage();
        String url = page.getIntent().getStringExtra("url");
        assertTrue(url.contains("client_id=local-twitter-client-id&redirect_uri=bctw://com.zalnovio.sdk.callback"));
        // a callback that does not carry this login's state is refused
        callBack("state=state&code=c0");
        // The refusal arrives asynchronously, so the looper is run until the fail callback has
        // text.
        idleUntil(() -> !texts(3).isEmpty());
        assertEquals(List.of("state mismatch"), texts(3));
        callBack("state=" + Uri.parse(url).getQueryParameter("state") + "&code=c1");
        // Two LOGIN texts: index 0 is the guest login, index 1 the Twitter one.
        idleUntil(() -> texts(LOGIN).size() == 2);
        assertTrue(page.isFinishing());
        // Index 1 because the guest login made the first user-center request; the Twitter login
        // sends login_type "5".
        assertEquals("5", server.requests("user-center/v1/user/login").get(1).get("login_type"));
        JSONObject twitter = JSON.parseObject(texts(LOGIN).get(1));
        assertEquals(guest, twitter.getString("account"));
        // is_bind_twitter 1 together with the same account shows the Twitter identity was bound to
        // the guest.
        assertEquals(1, twitter.getIntValue("is_bind_twitter"));

        // Each openTwitterPage starts a fresh page, so close and back each add their own "twitter
        // login cancel".
        openTwitterPage().findViewById(R.id.iv_close).performClick();
        openTwitterPage().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("state mismatch", "twitter login cancel", "twitter login cancel"), texts(3));
    }

    static TwitterLoginActivity openTwitterPage() {
        Application app = RuntimeEnvironment.getApplication();
        plugin.switchPlatform(3);
        // switchPlatform starts the page asynchronously; the started intent is then used to build
        // and set up the real activity.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(TwitterLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Twitter redirects the browser to the callback URL; Android picks the activity from the manifest. */
    static void callBack(String query) {
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("bctw://com.zalnovio.sdk.callback?" + query));
        // Resolving through the package manager means the manifest must map the bctw callback URL
        // to an activity; if none matches, resolveActivity returns null and this line throws.
        Intent resolved = new Intent(callback).setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(callback, 0).activityInfo.getComponentName());
        Robolectric.buildActivity(TwitterCallbackActivity.class, resolved).setup();
    }
}
