/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.open;

import android.os.Handler;
import android.os.Looper;

import com.q1.sdk.SDKApi;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.data.v2.UserConfig;

/**
 * Stand-in for the bc SDK's customer-service API (not the real library): keeps the player's info
 * and push token, counts customer-service messages until the service is opened, and once polling
 * is on tells the CUSTOMER function config ({@link OnUnreadMessageCountListener}) each changed
 * count.
 */
public final class SDKOpenCustomerApi {

    static final long POLL_INTERVAL_MS = 30_000L;

    public static volatile UserConfig userConfig;
    public static volatile String pushToken;
    public static volatile PushPlatform pushPlatform;
    /** The entrance last opened by showRPA, or null. */
    public static volatile String openedEntrance;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int unreadCount;
    private static int reportedCount = -1;
    private static boolean polling;

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
    }

    /** Opens the customer service at the entrance: its messages count as read. */
    public static synchronized void showRPA(String entranceId) {
        LogUtils.i("SDKOpenCustomerApi", "customer service " + entranceId + " for " + (userConfig == null ? "" : userConfig.userId));
        openedEntrance = entranceId;
        unreadCount = 0;
    }

    static synchronized void addUnreadMessage() {
        unreadCount++;
    }

    public static synchronized void setOnUnreadMessageCountPolling() {
        if (polling) {
            return;
        }
        polling = true;
        MAIN.post(SDKOpenCustomerApi::poll);
    }

    private static void poll() {
        int count;
        synchronized (SDKOpenCustomerApi.class) {
            count = unreadCount;
            if (count == reportedCount) {
                count = -1;
            } else {
                reportedCount = count;
            }
        }
        CommonConfig config = SDKApi.getInstance().getCommonConfig();
        Object customer = config == null ? null : config.functionConfigs.get(FunctionConstants.CUSTOMER);
        if (count >= 0 && customer instanceof OnUnreadMessageCountListener) {
            ((OnUnreadMessageCountListener) customer).onUnreadMessageCount(count);
        }
        MAIN.postDelayed(SDKOpenCustomerApi::poll, POLL_INTERVAL_MS);
    }

    public interface OnUnreadMessageCountListener {
        void onUnreadMessageCount(int count);
    }
}
