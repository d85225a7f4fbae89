/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.common.constants;

/**
 * Stand-in for the bc SDK's function keys (not the real library): the parts a config or a report
 * belongs to.
 */
public enum FunctionConstants {
    LOGIN, AD, CUSTOMER
}
