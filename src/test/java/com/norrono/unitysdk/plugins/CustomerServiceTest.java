/*
 * After init and login, registers Unity callback 5 for the unread count. It checks that
 * enterGameMain passes the bc account, role name, server and push token to customer service, and
 * that showRPA opens entrance E001. The polled unread count must read 1 after a customer push and
 * 0 once the entrance is opened.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.q1.sdk.SDKApi;
import com.q1.sdk.open.SDKOpenApi;
import com.q1.sdk.open.SDKOpenCustomerApi;
import com.q1.sdk.push.server.data.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import localserver.SdkRun;

/** Customer service: enterGameMain hands the player to customer service; the unread count reaches Unity. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest extends SdkRun {

    @Test
    public void enterGameMainShowRpaAndTheUnreadCountPolling() {
        init();
        // The callback id is set before any polling starts, so every count is sent to id 5.
        plugin.setUnreadMessageCB(5);
        String bcAccount = JSON.parseObject(login()).getString("bcAccount");
        // the push token is fetched a second after login
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        plugin.enterGameMain("s1", "Hero");
        assertEquals(bcAccount, SDKOpenCustomerApi.userConfig.userId);
        assertEquals("Hero", SDKOpenCustomerApi.userConfig.userName);
        assertEquals("s1", SDKOpenCustomerApi.userConfig.serverId);
        // The token is already there because of the two idle seconds after login.
        assertEquals(SDKApi.getInstance().getFirebaseToken(), SDKOpenCustomerApi.pushToken);

        // a customer-service message arrives; the count is polled every 30 s
        SDKOpenApi.onMessageReceived(new RemoteMessage(Collections.singletonMap("type", "customer")));
        // Thirty seconds is one polling period, so exactly one count, 1, is sent after the push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        plugin.showRPA();
        assertEquals("E001", SDKOpenCustomerApi.openedEntrance);
        // The next poll, after customer service was opened, sends 0, and texts(5) holds both
        // counts in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("1", "0"), texts(5));
    }
}
