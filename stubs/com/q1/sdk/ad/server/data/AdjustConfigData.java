/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.ad.server.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the bc SDK's Adjust settings (not the real library): properties sent with every
 * Adjust event.
 */
public class AdjustConfigData {

    public final Map<String, String> properties = new HashMap<>();

    public void setProperties(Map<String, String> properties) {
        this.properties.clear();
        this.properties.putAll(properties);
    }
}
