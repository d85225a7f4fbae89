/*
 * Observer for fire-and-forget reports: success and failure only reach the log, and neither
 * override closes the progress dialog or shows a toast.
 */
package app.sdk.observer;

import com.zalnovio.sdk.util.LogTool;

import app.sdk.net.ErrorInfo;
import http.ApiResponse;

/**
 * Result of a report: only logged, a failure is not shown.
 */
public final class ReportObserver extends PushResultObserver<ApiResponse> {
    /**
     * Label placed in front of every log line.
     */
    private final String name;

    public ReportObserver(String name) {
        this.name = name;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        LogTool.d(name + " sent");
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        LogTool.e(name + " failed, code:" + errorInfo.code + " msg:" + errorInfo.getMessage());
    }
}
