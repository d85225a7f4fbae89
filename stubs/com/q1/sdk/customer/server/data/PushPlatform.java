/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.customer.server.data;

/**
 * Stand-in for the bc SDK's push service kinds (not the real library).
 */
public enum PushPlatform {
    FIREBASE
}
