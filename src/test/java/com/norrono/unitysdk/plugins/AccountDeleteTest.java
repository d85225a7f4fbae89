/*
 * Calls the plug-in's accountDelete before and after login and reads the logout types sent to
 * callback id 4. Before login a toast asks the player to log in, and the callback gets 2. After
 * login the callback gets 4.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import localserver.SdkRun;

/** Account deletion: accountDelete deletes the bc account and logs out with type 4; before login it prompts. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteTest extends SdkRun {

    @Test
    public void accountDeleteLogsOutWithFourAndPromptsBeforeLogin() {
        init();
        // Registers id 4 as the receiver of logout types, which texts(4) reads back.
        plugin.setLogoutCallback(4);

        plugin.accountDelete();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        // the prompt sends the player back to the login screen (type 2), nothing is deleted
        assertEquals(List.of("2"), texts(4));

        login();
        plugin.accountDelete();
        // Deletion goes through the server, so the test waits for the second callback.
        idleUntil(() -> texts(4).size() == 2);
        assertEquals("4", texts(4).get(1));
    }
}
