/*
 * Forwards each push message from the bc SDK to the game's message listener. When the game has set
 * no listener, the message data is logged and the message is dropped.
 */
package app.callback;

import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.push.server.data.RemoteMessage;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.MessageReceivedListener;
import com.zalnovio.sdk.util.LogTool;

/**
 * Hands each bc push message to the game's {@link MessageReceivedListener}.
 */
public final class PushListener implements SDKOpenApi.PushListener {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The listener is read once into a local, so the null check and the call use the same
        // listener.
        MessageReceivedListener listener = AwInSDK.mMessageReceivedListener;
        if (listener != null) {
            listener.onMessageReceived(message);
        } else {
            LogTool.w("push message without listener: " + message.getData());
        }
    }
}
