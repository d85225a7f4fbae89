/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.sdk.report;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.Map;

/**
 * Stand-in for the bc SDK's internal module reports (not the real library): each report is kept
 * in {@link ReportApi#events} under "function/platform/event".
 */
public final class SDKReporterUtils {

    public static void track(FunctionConstants function, PlatformConstants platform, String event) {
        track(function, platform, event, null);
    }

    public static void track(FunctionConstants function, PlatformConstants platform, String event, Map<String, Object> params) {
        ReportApi.record(function + "/" + platform.getPlatformTag() + "/" + event, params);
    }

    public static void platformCall(String platformTag, FunctionConstants function) {
        ReportApi.record(function + "/" + platformTag + "/call", null);
    }

    public static void platformSuc(String platformTag, FunctionConstants function) {
        ReportApi.record(function + "/" + platformTag + "/success", null);
    }

    public static void platformCancel(String platformTag, FunctionConstants function, String code, String tip, String devCode, String msg) {
        ReportApi.record(function + "/" + platformTag + "/cancel", errorParams(code, tip, devCode, msg));
    }

    public static void platformFail(String platformTag, FunctionConstants function, String code, String tip, String devCode, String msg) {
        ReportApi.record(function + "/" + platformTag + "/fail", errorParams(code, tip, devCode, msg));
    }

    private static Map<String, Object> errorParams(String code, String tip, String devCode, String msg) {
        return ParamsHelper.createParams("code", code, "tip", tip, "dev_code", devCode, "msg", msg);
    }
}
