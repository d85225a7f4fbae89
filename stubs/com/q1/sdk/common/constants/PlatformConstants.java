/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.common.constants;

/**
 * Stand-in for the bc SDK's platform keys (not the real library): each sign-in platform has a tag
 * and the user type the bc account lists it under; Adjust is a report platform with no user type.
 */
public enum PlatformConstants {
    GUEST("guest", "1"),
    Facebook("facebook", "2"),
    GOOGLE("google", "3"),
    Twitter("twitter", "5"),
    Adjust("adjust", "");

    private final String platformTag;
    private final String userType;

    PlatformConstants(String platformTag, String userType) {
        this.platformTag = platformTag;
        this.userType = userType;
    }

    public String getPlatformTag() {
        return platformTag;
    }

    public String getUserType() {
        return userType;
    }
}
