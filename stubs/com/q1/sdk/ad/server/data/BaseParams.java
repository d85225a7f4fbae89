/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.ad.server.data;

import java.util.Map;

/**
 * Stand-in for the bc SDK's marketing event (not the real library): an event name and its
 * parameters for one report platform.
 */
public abstract class BaseParams {

    public String eventName;
    public Map<String, Object> params;

    /** An event for Firebase Analytics. */
    public static class FirebaseParams extends BaseParams {
    }

    /** An event for the Facebook app events logger. */
    public static class FacebookParams extends BaseParams {
    }

    /** An Adjust event: reported under its Adjust token. */
    public static class AdjustParams extends BaseParams {
        public String eventToken;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + eventName + " " + params + "}";
    }
}
