/*
 * The JSON arrives as a raw string, and onFailed implementations must accept null.
 */
package com.zalnovio.sdk.callback;

/**
 * Stored user game data as JSON, or the failure message (may be null).
 */
public interface GameUserDataCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
