/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.platform.twitter.v1;

/**
 * Stand-in for the bc SDK's Twitter app credentials (not the real library).
 */
public final class TwitterAuthConfig {

    public final String consumerKey;
    public final String consumerSecret;
    public final String clientId;

    public TwitterAuthConfig(String consumerKey, String consumerSecret, String clientId) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.clientId = clientId;
    }
}
