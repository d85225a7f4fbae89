/*
 * Both outcomes arrive as strings, and parsing is left to the implementer.
 */
package com.zalnovio.sdk.callback;

/**
 * Subscription list as JSON, or the failure text.
 */
public interface SubsIndentListener {
    void onResult(String json);

    void onFail(String msg);
}
