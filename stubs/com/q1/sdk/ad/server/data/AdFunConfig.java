/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.ad.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the bc SDK's marketing config (not the real library): settings per report platform.
 */
public class AdFunConfig {

    public final Map<PlatformConstants, Object> configs = new EnumMap<>(PlatformConstants.class);

    public void addConfig(PlatformConstants platform, Object config) {
        configs.put(platform, config);
    }
}
