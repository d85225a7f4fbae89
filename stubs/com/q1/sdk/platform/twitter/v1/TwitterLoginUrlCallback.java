/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.platform.twitter.v1;

/**
 * Stand-in for the bc SDK's callback with the Twitter authorize page URL (not the real library).
 */
public interface TwitterLoginUrlCallback {

    void callback(String url);
}
