/*
 * Checks that a message given to SDKOpenApi.onMessageReceived after init reaches the listener set
 * through AwInSDK.setMessageReceivedListener. It must arrive as the very same RemoteMessage
 * object, with no looper idle, so delivery happens within the call.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.push.server.data.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import localserver.SdkRun;

/** A bc push message is handed to the game's MessageReceivedListener. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends SdkRun {

    @Test
    public void bcPushReachesTheMessageListener() {
        init();
        List<RemoteMessage> received = new ArrayList<>();
        AwInSDK.getInstance().setMessageReceivedListener(received::add);
        // A message whose data map holds a single title entry.
        RemoteMessage message = new RemoteMessage(Collections.singletonMap("title", "Event starts"));
        SDKOpenApi.onMessageReceived(message);
        assertEquals(List.of(message), received);
    }
}
