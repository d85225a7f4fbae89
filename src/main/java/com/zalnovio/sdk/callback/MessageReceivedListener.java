/*
 * Callback interface that is handed a RemoteMessage from the push server data package.
 */
package com.zalnovio.sdk.callback;

import com.q1.sdk.push.server.data.RemoteMessage;

public interface MessageReceivedListener {
    /**
     * 接受消息回调
     */
    void onMessageReceived(RemoteMessage remoteMessage);

}
