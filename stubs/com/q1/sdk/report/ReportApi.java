/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.report;

import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.report.data.EventParams;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bc SDK's game report API (not the real library): every report is accepted and
 * kept in {@link #events} (report name to its data) in arrival order.
 */
public final class ReportApi {

    public static final List<Map.Entry<String, Object>> events = Collections.synchronizedList(new ArrayList<>());

    static void record(String name, Object data) {
        LogUtils.d("ReportApi", name + " " + data);
        events.add(new AbstractMap.SimpleEntry<>(name, data));
    }

    public static void trackLevelUp(EventParams params) {
        record("level_up", params);
    }

    public static void trackUpdateBegin(String msg) {
        record("update_begin", msg);
    }

    public static void trackUpdateEnd(String msg) {
        record("update_end", msg);
    }

    public static void trackUpdateError(String msg) {
        record("update_error", msg);
    }

    public static void trackUserLogin(EventParams params) {
        record("user_login", params);
    }

    public static void trackUserLoginError(EventParams params) {
        record("user_login_error", params);
    }

    public static void trackSelectServer(EventParams params) {
        record("select_server", params);
    }

    public static void trackRoleLogin(EventParams params) {
        record("role_login", params);
    }

    public static void trackRoleLoginError(EventParams params) {
        record("role_login_error", params);
    }

    public static void trackRoleLogout(EventParams params) {
        record("role_logout", params);
    }

    public static void trackCreateRole(EventParams params) {
        record("create_role", params);
    }

    public static void trackUserEvent(EventParams params) {
        record("user_event", params);
    }
}
