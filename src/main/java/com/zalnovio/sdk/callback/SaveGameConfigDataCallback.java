/*
 * Same shape as GameConfigDataCallback, used for a save instead of a read.
 */
package com.zalnovio.sdk.callback;

/**
 * Result of saving a game config value as JSON, or the failure message (may be null).
 */
public interface SaveGameConfigDataCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
