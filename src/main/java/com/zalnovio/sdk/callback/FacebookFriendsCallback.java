/*
 * Both results arrive as raw strings; the implementer parses the JSON.
 */
package com.zalnovio.sdk.callback;

/**
 * Facebook friends list as JSON, or the failure message.
 */
public interface FacebookFriendsCallback {
    void onSuccess(String json);

    void onFailed(String msg);
}
