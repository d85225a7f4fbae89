/*
 * Passes the unread message count from the customer service SDK to the game's listener, when one
 * is set.
 */
package app.callback;

import com.q1.sdk.open.SDKOpenCustomerApi;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.AiHelperMessageListener;

/**
 * The bc customer-service config: passes the polled unread message count to the game.
 */
public final class AiHelpConfig implements SDKOpenCustomerApi.OnUnreadMessageCountListener {

    @Override
    public void onUnreadMessageCount(int count) {
        // Read once into a local, so the null check and the call use the same listener.
        AiHelperMessageListener listener = AwInSDK.aiHelperMessageListener;
        if (listener != null) {
            listener.unreadMessage(count);
        }
    }
}
