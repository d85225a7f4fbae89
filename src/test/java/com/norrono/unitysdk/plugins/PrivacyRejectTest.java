/*
 * Rejects the privacy terms on a first start. It checks that the game gets no init answer and that
 * the exit is queued on the main looper two seconds after the click.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zalnovio.sdk.util.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.FirstStartDialog;
import localserver.SdkRun;

@RunWith(RobolectricTestRunner.class)
public class PrivacyRejectTest {

    @Test
    public void rejectSendsNoInitAnswerAndExitsTwoSecondsLater() {
        SdkRun.host();
        SdkRun.plugin.initSdk(SdkRun.INIT);
        SdkRun.click(SdkRun.awaitDialog("tv_reject"), "tv_reject");

        assertTrue(SdkRun.texts(SdkRun.INIT).isEmpty());

        // The exit is the dialog's task on the main looper, 2 s from the click; the SDK's tasks
        // are then taken off the queue so that the test's JVM lives on.
        StringBuilder queue = new StringBuilder();
        // The queue is dumped before it is cleared, because the clearing removes the exit task the
        // assert looks for.
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        MainLooper.getInstance().removeCallbacksAndMessages(null);
        // The matching dump line shows a due time of +2s0ms and a FirstStartDialog callback.
        assertTrue(queue.toString(), queue.toString().contains("when=+2s0ms callback=" + FirstStartDialog.class.getName()));
    }
}
