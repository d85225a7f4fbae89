/*
 * With the SDK started but no user logged in, a game config request makes the plug-in send logout
 * type 2 to the game, telling it to log the player in. The callback methods stay empty because
 * only the logout answer is checked.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.GameConfigDataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import localserver.SdkRun;

/** Game config and user data without a session: the player is sent to log in (logout type 2). */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    @Test
    public void withoutATokenThePlayerIsSentToLogIn() {
        SdkRun.init();
        AwInSDK.getInstance().getGameConfigData("hp", new GameConfigDataCallback() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // The assert follows the call with no idling, so the logout notice is sent synchronously.
        assertEquals(Collections.singletonList("2"), SdkRun.texts(SdkRun.LOGOUT));
    }
}
