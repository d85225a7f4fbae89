/*
 * Walks the float ball through its life for a logged-in player. It appears as the last child of
 * the activity's decor view, dims after 5 seconds and snaps to the nearer edge after a drag. A tap
 * hides it and opens the web dialog, whose url carries the token and page parameters. Refresh, the
 * full-screen toggle and the outside area are exercised next, then a logout and login reloads the
 * kept page with the new token. Finally finishFloatBall makes the next showWebDialog build a new
 * WebView.
 */
package com.zalnovio.sdk.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import localserver.SdkRun;

/** The float ball of a logged-in player, with the server config enabling it, and its web page. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallHelperTest extends SdkRun {

    /**
     * Returns null when the last decor child is not an ImageView, so idleUntil can poll before the
     * ball has been added.
     */
    static ImageView ball(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof ImageView ? (ImageView) last : null;
    }

    static void touch(View view, int action, int x, int y) {
        // The event is dispatched straight to the view; after each event 300 ms of looper time
        // runs so posted moves and animations finish.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void ballDocksSnapsAndOpensThePageWithTheToken() {
        init();
        // the page's full-screen switch (nothing in the SDK turns it on); the helper is touched
        // only once the activity is there, as it keeps the activity it first sees
        FloatBallHelper.isFullScreen = true;
        login();
        // The ball is waited on until its drawable is set as well, since that can arrive after the
        // view is added.
        idleUntil(() -> ball(activity) != null && ball(activity).getDrawable() != null);
        ImageView ball = ball(activity);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ball.getLayoutParams();
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(DensityUtil.dip2px(50), params.width);
        assertEquals(1f, ball.getAlpha(), 0);

        // The looper clock is advanced 5 s; the alpha must then be 0.65 within 0.001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("docked after 5 s", 0.65f, ball.getAlpha(), 0.001);

        // dragged over to the right half and let go: slides to the right edge
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        touch(ball, MotionEvent.ACTION_MOVE, 120, 250);
        touch(ball, MotionEvent.ACTION_MOVE, 200, 200);
        touch(ball, MotionEvent.ACTION_UP, 200, 200);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth - params.width, params.leftMargin);

        // A down and up at the same point with no move in between counts as a tap, not a drag.
        touch(ball, MotionEvent.ACTION_DOWN, 300, 200);
        touch(ball, MotionEvent.ACTION_UP, 300, 200);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        assertEquals(View.GONE, ball.getVisibility());
        WebView web = page.findViewById(ResourceUtil.getId(activity, "web_game_view"));
        // The expected url is FLOAT_URL plus the stored token and fixed page parameters, reused
        // below with only the token swapped.
        String url = FloatBallHelper.FLOAT_URL + "?token=" + SPUtils.getToken()
                + "&gravity=bottom&standard=1&version_name=2.0.7.3&lang=" + Constants.LANG;
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // refresh: the page again, with the token stored now
        SPUtils.save(SPUtils.KEY_TOKEN, "T2");
        page.findViewById(ResourceUtil.getId(activity, "iv_refresh")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url.replaceFirst("token=[^&]*", "token=T2"), shadowOf(web).getLastLoadedUrl());

        View fullScreen = page.findViewById(ResourceUtil.getId(activity, "iv_full_screen"));
        View bar = page.findViewById(ResourceUtil.getId(activity, "rl_status_bar"));
        fullScreen.performClick();
        assertTrue(fullScreen.isSelected());
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Full screen must make the web view plus the status bar reach at least the screen height.
        assertTrue("fills the screen", web.getLayoutParams().height + bar.getHeight() >= screenHeight);
        fullScreen.performClick();
        // Toggling back restores the fixed 465 dp height.
        assertEquals(DensityUtil.dip2px(465), web.getLayoutParams().height);

        // A click on float_layout closes the page and shows the ball again.
        page.findViewById(ResourceUtil.getId(activity, "float_layout")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!page.isShowing());
        assertEquals(View.VISIBLE, ball.getVisibility());

        // logged out and in again: the kept page carries the new session's token
        AwInSDK.getInstance().logout();
        String token = JSON.parseObject(login()).getString("token");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url.replaceFirst("token=[^&]*", "token=" + token), shadowOf(web).getLastLoadedUrl());

        // torn down, then the page asked for again: it opens in a new WebView
        FloatBallHelper.get().finishFloatBall();
        shadowOf(Looper.getMainLooper()).idle();
        // After teardown, asking for the page again builds a fresh WebView that has not been
        // destroyed and loads the current token.
        FloatBallHelper.get().showWebDialog(FloatBallHelper.FLOAT_URL);
        WebView again = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "web_game_view"));
        assertFalse(shadowOf(again).wasDestroyCalled());
        assertEquals(url.replaceFirst("token=[^&]*", "token=" + token), shadowOf(again).getLastLoadedUrl());
    }
}
