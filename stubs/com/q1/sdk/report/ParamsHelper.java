/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the bc SDK's report parameter helper (not the real library).
 */
public final class ParamsHelper {

    /** A map from alternating keys and values, e.g. createParams("msg", "text"). */
    public static Map<String, Object> createParams(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return params;
    }
}
