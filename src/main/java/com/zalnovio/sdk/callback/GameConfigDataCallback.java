/*
 * Both outcomes arrive as strings, and onFailed implementations must accept null.
 */
package com.zalnovio.sdk.callback;

/**
 * Stored game config as JSON, or the failure message (may be null).
 */
public interface GameConfigDataCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
