/*
 * Makes the plug-in's crashtest throw on the main thread, then hands the exception to that
 * thread's uncaught handler. The test checks that exit is requested with status 0. It also checks
 * that a sys.exception event of type system is stored first, with content naming the method that
 * threw. The events are read back as JSON from SharedPreferences.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnovio.sdk.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import localserver.SdkRun;

/** An uncaught exception (crashtest) is stored as a sys.exception event before the exit. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest extends SdkRun {

    @Test
    public void crashIsStoredAsSysExceptionEvent() {
        init();
        // One second of looper time lets the tasks that init queued run before the crash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread main = Thread.currentThread();
        // exitsDuring returns the exit statuses requested while the block runs.
        List<Integer> exits = exitsDuring(() -> {
            try {
                plugin.crashtest();
            } catch (NullPointerException crash) {
                // what the runtime does with an exception that leaves the main thread
                main.getUncaughtExceptionHandler().uncaughtException(main, crash);
            }
        });
        assertEquals(List.of(0), exits);
        JSONObject crash = null;
        // Only the first stored batch is scanned, and the last sys.exception in it wins. If none
        // is stored, crash stays null and the assert below throws.
        for (Object event : JSON.parseArray(SPUtils.getValue("aw_sdk_sp_user_event_v3")).getJSONObject(0).getJSONArray("events")) {
            if ("sys.exception".equals(((JSONObject) event).getString("event_id"))) {
                crash = ((JSONObject) event).getJSONObject("properties");
            }
        }
        assertTrue(crash.getString("content").contains("AwInSdkPlugin.crashtest"));
        assertEquals("system", crash.getString("type"));
    }
}
