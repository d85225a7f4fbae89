/*
 * Callback interface that receives an unread message count as an int.
 */
package com.zalnovio.sdk.callback;

public interface AiHelperMessageListener {


    /**
     * aihelper回调未读消息
     */
    void unreadMessage(int number);
}
