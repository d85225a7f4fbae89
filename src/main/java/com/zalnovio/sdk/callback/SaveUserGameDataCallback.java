/*
 * Same shape as GameUserDataCallback, used for a save instead of a read.
 */
package com.zalnovio.sdk.callback;

/**
 * Result of saving user game data as JSON, or the failure message (may be null).
 */
public interface SaveUserGameDataCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
