/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.open;

import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.push.server.data.RemoteMessage;

/**
 * Stand-in for the bc SDK's open API (not the real library): the install's configuration and the
 * push message entry. There is no push service here; {@link #onMessageReceived} is where one would
 * hand in a message.
 */
public final class SDKOpenApi {

    private static volatile PushListener pushListener;

    public static Configuration getConfiguration() {
        return new Configuration(AppParameter.uuid());
    }

    public static void setPushListener(PushListener listener) {
        pushListener = listener;
    }

    /** A message for this install: a customer-service one ("type" = "customer") counts as unread. */
    public static void onMessageReceived(RemoteMessage message) {
        if ("customer".equals(message.data.get("type"))) {
            SDKOpenCustomerApi.addUnreadMessage();
        }
        PushListener listener = pushListener;
        if (listener != null) {
            listener.onMessageReceived(message);
        }
    }

    public interface PushListener {
        void onMessageReceived(RemoteMessage message);
    }

    public static final class Configuration {
        private final String uuid;

        Configuration(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid() {
            return uuid;
        }
    }
}
