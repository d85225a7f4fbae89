/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.common.config;

import com.q1.common.util.SpUtils;

import java.util.UUID;

/**
 * Stand-in for the bc SDK's app parameters (not the real library).
 */
public final class AppParameter {

    /** This install's id: made on first use and kept in the SDK's preferences. */
    public static synchronized String uuid() {
        String uuid = SpUtils.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SpUtils.putString("uuid", uuid);
        }
        return uuid;
    }
}
