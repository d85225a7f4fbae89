/*
 * Calls reviewStart before and after login. Before login no activity is started. After login a
 * view intent opens the store page of the game's package with all reviews, and openGooglePlay
 * opens the plain store page.
 */
package com.norrono.unitysdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.SdkRun;

/** Store review: reviewStart and openGooglePlay open the store page of the game's package. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends SdkRun {

    @Test
    public void reviewAndStoreOpenTheStorePageOnceLoggedIn() {
        init();
        plugin.reviewStart();
        // Idling runs any posted start, so null here means nothing was started rather than that a
        // start was still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        login();
        plugin.reviewStart();
        shadowOf(Looper.getMainLooper()).idle();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=com.zalnovio.sdk&showAllReviews=true", review.getDataString());
        plugin.openGooglePlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.zalnovio.sdk", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
