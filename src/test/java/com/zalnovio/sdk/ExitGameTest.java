/*
 * Shows the exit dialog twice through AwInSDK.exitGame. Cancel must close it and call onCancel.
 * Confirm must call onSuccess and then exit the process with status 0. exitsDuring from SdkRun
 * collects exit statuses while the click runs, and showExitDialog advances the clock and resets
 * ShadowDialog so each call returns the dialog it just showed.
 */
package com.zalnovio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zalnovio.sdk.callback.ExitListener;
import com.zalnovio.sdk.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.SdkRun;

/** The exit dialog; Cancel stays, Confirm tells the game and exits the process. */
@RunWith(RobolectricTestRunner.class)
public class ExitGameTest extends SdkRun {

    @Test
    public void cancelReportsOnCancelAndConfirmReportsOnSuccessThenExits() {
        init();
        List<String> told = new ArrayList<>();
        ExitListener listener = new ExitListener() {
            @Override
            public void onCancel() {
                told.add("cancel");
            }

            @Override
            public void onSuccess() {
                told.add("success");
            }
        };

        Dialog dialog = showExitDialog(listener);
        // The ids are looked up by name through ResourceUtil because the views come from the SDK's
        // layout resources.
        dialog.findViewById(ResourceUtil.getId(activity, "tv_cancel")).performClick();
        assertFalse(dialog.isShowing());

        Dialog confirm = showExitDialog(listener);
        // The exit happens inside the click, so the click must run within exitsDuring for status 0
        // to be captured.
        List<Integer> exits = exitsDuring(
                () -> confirm.findViewById(ResourceUtil.getId(activity, "tv_confirm")).performClick());
        assertEquals(List.of("cancel", "success"), told);
        assertEquals(List.of(0), exits);
    }

    private static Dialog showExitDialog(ExitListener listener) {
        // a second after the last tap: the dialog drops double taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Resetting first means getLatestDialog cannot return the dialog shown by the previous
        // call.
        ShadowDialog.reset();
        AwInSDK.getInstance().exitGame(activity, listener);
        // The dialog appears only after the main looper runs, so it is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
