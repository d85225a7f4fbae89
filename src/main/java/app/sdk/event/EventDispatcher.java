/*
 * Sends game events to Adjust and opens the store page of this app. dispatch looks the event's
 * token up in BcInitFlag.adjustReportData on every call and records in AdjustConfig.state whether
 * any tokens are known. openStore needs a live AwInSDK.mActivity and falls back from the market
 * URI to the web page.
 */
package app.sdk.event;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import java.util.HashMap;
import java.util.Map;

import app.callback.BcInitFlag;
import app.sdk.login.AdjustConfig;

/**
 * Hands game events to Adjust under the event tokens of the dot params (event name -> token,
 * BcInitFlag.adjustReportData), and opens the store page of this app.
 */
public final class EventDispatcher {

    /**
     * The event goes to Adjust under its token; an event without a token is only logged.
     */
    public static void dispatch(String eventName, Map<String, Object> params) {
        HashMap<String, String> tokens = BcInitFlag.adjustReportData;
        // The state is refreshed on every call: NONE when the table is null or empty, READY
        // otherwise, even when this event has no token.
        AdjustConfig.state = Kits.Empty.check(tokens) ? AdjustConfig.NONE : AdjustConfig.READY;
        String token = tokens == null ? null : tokens.get(eventName);
        if (Kits.Empty.check(token)) {
            LogTool.d("no adjust token for event:" + eventName);
            // An event with a missing or empty token stops here and never reaches Adjust.
            return;
        }
        LogTool.d("adjust event:" + eventName + " token:" + token + " params:" + FastJsonUtils.toJson(params));
        // Only the token is sent; the params are logged above but are not attached to the Adjust
        // event.
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /**
     * Opens the reviews of this app in the store.
     */
    public static void requestReview() {
        // The extra text goes after the package id, for example
        // details?id=<package>&showAllReviews=true.
        openStore("&showAllReviews=true");
    }

    public static void openGooglePlay() {
        openStore("");
    }

    /**
     * The store app when there is one, else the store web page.
     */
    private static void openStore(String extra) {
        Activity activity = AwInSDK.mActivity;
        // When ContextUtil.isDestroy reports the activity as gone, nothing is opened.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        String query = "details?id=" + DeviceUtil.getPackageName() + extra;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + query)));
        }
    }
}
