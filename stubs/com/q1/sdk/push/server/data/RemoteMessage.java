/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.push.server.data;

import java.util.Map;

/**
 * Stand-in for the bc SDK's push message (not the real library): the message's data pairs.
 */
public class RemoteMessage {

    public final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
