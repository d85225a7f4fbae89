/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.common.sdk.dynamic;

/**
 * Stand-in for the bc SDK's extension request data (not the real library); no module of this
 * project sends one.
 */
public class ExpandData {
}
